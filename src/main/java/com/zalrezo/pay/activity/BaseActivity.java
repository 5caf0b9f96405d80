package com.zalrezo.pay.activity;

import android.app.Activity;

/**
 * 支付界面基类
 */
public class BaseActivity extends Activity {
}
