/*
 * Static helpers that read values from styled attribute arrays and from the current configuration.
 * The colour and drawable lookups first resolve a referenced resource ID through
 * AppCompatResources and fall back to the array's own value. Dimension lookups resolve
 * theme-attribute references through the context's theme, and getDimensionFromStyle reads one
 * dimension from a style resource. The font helpers compare the configuration's font scale against
 * fixed thresholds.
 */
package app.theme;

import app.resources.ResourceIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.resources.TextAppearance;

public abstract class ThemeResources {

   private static int getComplexUnit(TypedValue typedValue) {
      return typedValue.getComplexUnit();
   }

   /**
    * A non-zero resource ID that AppCompatResources resolves wins; an absent attribute, an ID of 0
    * or a null result falls back to attrs.getColorStateList.
    */
   public static ColorStateList getColorStateListCompat(Context ctx, TintTypedArray attrs, int index) {
      if (attrs.hasValue(index)) {
         final int resId = attrs.getResourceId(index, 0);
         if (resId != 0) {
            final ColorStateList csl = AppCompatResources.getColorStateList(ctx, resId);
            if (csl != null) {
               return csl;
            }
         }
      }
      return attrs.getColorStateList(index);
   }

   /**
    * Same resolution as getColorStateListCompat, for a plain TypedArray.
    */
   public static ColorStateList getColorStateList(Context ctx, TypedArray attrs, int index) {
      if (attrs.hasValue(index)) {
         final int resId = attrs.getResourceId(index, 0);
         if (resId != 0) {
            final ColorStateList csl = AppCompatResources.getColorStateList(ctx, resId);
            if (csl != null) {
               return csl;
            }
         }
      }
      return attrs.getColorStateList(index);
   }

   /**
    * Prefers the AppCompat-resolved drawable for a resource reference and otherwise returns
    * whatever attrs.getDrawable gives.
    */
   public static Drawable getDrawableResolved(Context ctx, TypedArray attrs, int index) {
      if (attrs.hasValue(index)) {
         final int resId = attrs.getResourceId(index, 0);
         if (resId != 0) {
            final Drawable drawable = AppCompatResources.getDrawable(ctx, resId);
            if (drawable != null) {
               return drawable;
            }
         }
      }
      return attrs.getDrawable(index);
   }

   public static int getDimensionPixelSizeResolved(Context ctx, TypedArray attrs, int index, int defaultValue) {
      TypedValue typedValue = new TypedValue();
      // A TYPE_ATTRIBUTE value is a theme-attribute reference whose data holds the attribute ID;
      // it is resolved against the context's theme and the temporary array is recycled. Any other
      // value, or no value, uses the array's own pixel size or defaultValue.
      if (attrs.getValue(index, typedValue)) {
         if (typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray ta = ctx.getTheme().obtainStyledAttributes(new int[] { typedValue.data });
            defaultValue = ta.getDimensionPixelSize(0, defaultValue);
            ta.recycle();
            return defaultValue;
         }
      }
      return attrs.getDimensionPixelSize(index, defaultValue);
   }

   public static float getFontScale(Context ctx) {
      return ctx.getResources().getConfiguration().fontScale;
   }

   /**
    * Returns the index itself, not a value read from it, when the attribute is set.
    */
   static int getIndexValueOr(TypedArray ta, int index, int defaultValue) {
      if (ta.hasValue(index)) {
         return index;
      }
      return defaultValue;
   }

   /**
    * Returns null when the attribute is absent or refers to resource 0.
    */
   public static TextAppearance getFontSizeFromAttr(Context ctx, TypedArray ta, int index) {
      if (ta.hasValue(index)) {
         final int resId = ta.getResourceId(index, 0);
         if (resId != 0) {
            return new TextAppearance(ctx, resId);
         }
      }
      return null;
   }

   /**
    * Gets a dimension value (in px) from a style
    *
    * @param context      context
    * @param style        styles reference
    * @param defaultValue value returned when the style is 0 or does not define the dimension
    * @return dimension in pixels
    */
   public static int getDimensionFromStyle(Context context, int style, int defaultValue) {

      // Style 0 means no style, so defaultValue is returned without touching resources.
      if (style == 0) {
         return defaultValue;
      }

      TypedArray dimension = context.obtainStyledAttributes(style, ResourceIds.styleableDimension);

      TypedValue typedValue = new TypedValue();
      boolean found = dimension.getValue(ResourceIds.dimensionAttr, typedValue);
      // The array is recycled right after the read; typedValue keeps its own copy of the data.
      dimension.recycle();

      if (!found) {
         return defaultValue;
      }

      int value;
      // sp values are multiplied by screen density only, so the user's font scale is not applied:
      // 12sp at density 2.0 gives 24 px. All other units go through complexToDimensionPixelSize.
      if (getComplexUnit(typedValue) == TypedValue.COMPLEX_UNIT_SP) {
         value = Math.round(TypedValue.complexToFloat(typedValue.data) *
                 context.getResources().getDisplayMetrics().density);
      } else {
         value = TypedValue.complexToDimensionPixelSize(typedValue.data,
                 context.getResources().getDisplayMetrics());
      }

      return value;
   }

   public static boolean isLargeFont(Context ctx) {
      // A scale of 1.3 counts as large but not extra large; 2.0 counts as both.
      return ctx.getResources().getConfiguration().fontScale >= 1.3f;
   }

   public static boolean isExtraLargeFont(Context ctx) {
      return ctx.getResources().getConfiguration().fontScale >= 2f;
   }
}
