// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: the event an EMEventListener reads.
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		EventNewMessage
	}

	private Event event;

	private Object data;

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
