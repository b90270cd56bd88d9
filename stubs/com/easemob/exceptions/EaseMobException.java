// Stands in for the EaseMob (HuanXin) 2.x chat SDK, which is not served: its checked exception.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}
