// Stand-in for uCrop's crop screen (com.yalantis.ucrop): only its gesture constants are used; nothing starts the screen.
package com.yalantis.ucrop;

import android.app.Activity;

public class UCropActivity extends Activity {
    public static final int NONE = 0;
    public static final int ALL = 3;
}
