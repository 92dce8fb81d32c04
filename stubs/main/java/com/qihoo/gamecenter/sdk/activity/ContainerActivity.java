// Stand-in for the 360 login/payment SDK (not available here): the SDK's own screen, which the
// requests' Intents name. It shows nothing.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
