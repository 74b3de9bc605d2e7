package com.nanaghartey.framework.impl;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.nanaghartey.framework.Input;

/**
 * Collects the view's touches, scaled to the frame buffer, until the screen takes them. A touch's
 * type is its MotionEvent action, such as ACTION_DOWN for a finger going down.
 */
public class AndroidInput implements Input, OnTouchListener {
	int width, height;
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

	public AndroidInput(View view, int width, int height) {
		this.width = width;
		this.height = height;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int pointer = event.getActionIndex();
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = event.getActionMasked();
		touchEvent.x = (int) (event.getX(pointer) * width / view.getWidth());
		touchEvent.y = (int) (event.getY(pointer) * height / view.getHeight());
		synchronized (this) {
			touchEvents.add(touchEvent);
		}
		return true;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}
}
