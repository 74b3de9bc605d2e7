package com.belrevex.realtalkinggirl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.TextView;

/**
 * Opened by the mic button: asks the platform's speech recognizer for what the user says and shows
 * the words.
 */
public class PersonalAssistant extends Activity {
	TextView words;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_assistant);
		words = findViewById(R.id.words);
		startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
				.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
			words.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
	}
}
