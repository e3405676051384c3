package com.galdavex.yiciyuan.ui;

import android.app.Activity;

/**
 * Where the start-up flow ends.
 */
public class MainActivity extends Activity {
}
