/*
 * Stand-in for the Lokalise SDK's resources (see Lokalise.java): the context's resources, except
 * that a text the loaded bundle holds under the resource's name replaces the packaged one.
 */
package com.lokalise.sdk;

import android.content.Context;
import android.content.res.Resources;

public class LokaliseResources extends Resources {

    public LokaliseResources(Context context) {
        super(context.getResources().getAssets(), context.getResources().getDisplayMetrics(),
                context.getResources().getConfiguration());
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        String text = Lokalise.getText(getResourceEntryName(id));
        return text != null ? text : super.getText(id);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        return getText(id).toString();
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return String.format(getConfiguration().getLocales().get(0), getString(id), formatArgs);
    }
}
