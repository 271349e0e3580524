/*
 * Looks up Android resource identifiers by name at run time through Resources.getIdentifier,
 * always in the given context's own package, so code can reach layouts, ids, drawables, colors and
 * styles without compile-time R constants. addRInfo takes the type as a string, and the other
 * methods fix it to one of the constants. Every method returns 0 for a null context, the same
 * value getIdentifier returns when no resource matches, so callers cannot tell the two cases
 * apart.
 */
package com.pelrovio.sdk.r;

import android.content.Context;

public class RUtil {

	public static final String LAYOUT = "layout";
	public static final String ID = "id";
	public static final String DRAWABLE = "drawable";
	public static final String COLOR = "color";
	public static final String STYLE = "style";

	/**
	 * @param type
	 *            resource type (id, layout, drawable...)
	 * @param resId
	 *            resource name
	 * @return resource identifier, or 0 when context is null
	 */
	public static int addRInfo(Context context, String type, String resId) {
		if (context != null) {
			return context.getResources().getIdentifier(resId, type, context.getPackageName());
		}
		return 0;
	}

	/**
	 * For example, addRLayout(ctx, "main") gives the same result as addRInfo(ctx, "layout",
	 * "main").
	 */
	public static int addRLayout(Context context, String resId) {
		if (context != null) {
			return context.getResources().getIdentifier(resId, LAYOUT, context.getPackageName());
		}
		return 0;
	}

	public static int addRId(Context context, String resId) {
		if (context != null) {
			return context.getResources().getIdentifier(resId, ID, context.getPackageName());
		}
		return 0;
	}

	public static int addRDrawable(Context context, String resId) {
		if (context != null) {
			return context.getResources().getIdentifier(resId, DRAWABLE, context.getPackageName());
		}
		return 0;
	}

	public static int addRColor(Context context, String resId) {
		if (context != null) {
			return context.getResources().getIdentifier(resId, COLOR, context.getPackageName());
		}
		return 0;
	}

	public static int addRStyle(Context context, String resId) {
		if (context != null) {
			return context.getResources().getIdentifier(resId, STYLE, context.getPackageName());
		}
		return 0;
	}
}
