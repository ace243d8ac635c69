// Stand-in for the Toasty library (com.github.GrenderG:Toasty), which no registry here serves: a
// Toast whose view is the message in white beside an icon, on a rounded background in the colour
// of its kind (error, success, warning, info), as Toasty draws it.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.ic_delete, ERROR_COLOR, duration, withIcon);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.checkbox_on_background, SUCCESS_COLOR, duration, withIcon);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.ic_dialog_alert, WARNING_COLOR, duration, withIcon);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, android.R.drawable.ic_dialog_info, INFO_COLOR, duration, withIcon);
    }

    private static Toast custom(Context context, CharSequence message, int iconRes, int tintColor, int duration, boolean withIcon) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * density);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(24 * density);
        layout.setBackground(background);

        if (withIcon) {
            ImageView icon = new ImageView(context);
            // The icon is a built-in platform drawable tinted white, unlike Toasty, which gives
            // each kind its own white icon drawable.
            Drawable drawable = context.getDrawable(iconRes).mutate();
            drawable.setTint(Color.WHITE);
            icon.setImageDrawable(drawable);
            int size = Math.round(24 * density);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
            iconParams.setMarginEnd(Math.round(8 * density));
            layout.addView(icon, iconParams);
        }

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        layout.addView(text);

        // makeText keeps the message as the toast's text; the view shows it with the icon.
        Toast toast = Toast.makeText(context, message, duration);
        toast.setView(layout);
        return toast;
    }
}
