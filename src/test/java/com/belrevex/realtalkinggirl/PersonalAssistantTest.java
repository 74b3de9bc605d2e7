/*
 * Checks that PersonalAssistant asks the speech recognizer on launch and shows the first heard
 * phrase only when the result is OK.
 */
package com.belrevex.realtalkinggirl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

@RunWith(RobolectricTestRunner.class)
public class PersonalAssistantTest {

	@Test
	public void showsTheWordsTheRecognizerHears() {
		PersonalAssistant assistant = Robolectric.setupActivity(PersonalAssistant.class);
		Intent recognizer = shadowOf(assistant).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());

		// A cancelled result with null data must leave the say_something text, since data is read
		// only on RESULT_OK.
		shadowOf(assistant).receiveResult(recognizer, Activity.RESULT_CANCELED, null);
		assertEquals(assistant.getString(R.string.say_something), assistant.words.getText().toString());

		// The results list holds one phrase, and the activity shows element 0.
		shadowOf(assistant).receiveResult(recognizer, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("hello there"))));
		assertEquals("hello there", assistant.words.getText().toString());
	}
}
