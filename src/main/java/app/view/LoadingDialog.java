/*
 * A titleless loading dialog on the info colour background that back press and outside touch
 * cannot dismiss; the title feature is removed before setContentView, as Android requires.
 */
package app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.resources2.ColorResources;
import app.resources2.LayoutIds;

public class LoadingDialog  extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.loadingDialog);
        setCancelable(false);

        getWindow().setBackgroundDrawableResource(ColorResources.colorInfo);
    }
}
