// Stand-in for HintCase (com.joanfuentes.hintcase.ContentHolder): the block of a hint shown beside
// the highlighted area.
package com.joanfuentes.hintcase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContentHolder {

    public abstract View getView(Context context, HintCase hintCase, ViewGroup parent);
}
