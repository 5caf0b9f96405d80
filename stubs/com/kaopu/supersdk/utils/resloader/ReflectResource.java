/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.utils.resloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/** Looks resources up by name in the context's own package. */
public class ReflectResource {
    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    public static ReflectResource getInstance(Context context) {
        return new ReflectResource(context);
    }

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public View getLayoutView(String layoutName) {
        return LayoutInflater.from(context).inflate(id(layoutName, "layout"), null);
    }

    public View getWidgetView(View root, String idName) {
        return root.findViewById(id(idName, "id"));
    }

    public String getString(String name) {
        return context.getString(id(name, "string"));
    }

    public int getColor(String name) {
        return context.getResources().getColor(id(name, "color"), null);
    }

    public Drawable getDrawable(String name) {
        return context.getResources().getDrawable(id(name, "drawable"), null);
    }
}
