package com.telvinix.warmtime.ui.base;

import android.app.Activity;

/**
 * com.telvinix.warmtime.ui.base
 *
 * @explain: Activity 的基类
 */
public class WTBaseActivity extends Activity {

}
