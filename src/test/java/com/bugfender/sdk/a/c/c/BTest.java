/*
 * One Robolectric test builds a single EditText and checks it against single selectors of each
 * kind, then against lists, where one matching element is enough and an empty list matches
 * nothing.
 */
package com.bugfender.sdk.a.c.c;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevo.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The first-commit selector matching of b: only NAME selectors match, by the view's fully
 * qualified class name, ignoring case.
 */
public class BTest extends AppTestBase {

    @Test
    public void matchesOnlyNameSelectorsByFullClassName() {
        View editText = new EditText(RuntimeEnvironment.getApplication());

        // The full name in mixed case still matches.
        assertTrue(b.a(editText, new a<>(a.Kind.NAME, "ANDROID.widget.edittext")));
        // The superclass's name and the simple name both fail, so only the exact full name counts.
        assertFalse(b.a(editText, new a<>(a.Kind.NAME, TextView.class.getName())));
        assertFalse(b.a(editText, new a<>(a.Kind.NAME, "EditText")));
        // The right name under NONE or ID fails, and so does a null view.
        assertFalse(b.a(editText, new a<>(a.Kind.NONE, EditText.class.getName())));
        assertFalse(b.a(editText, new a<>(a.Kind.ID, EditText.class.getName())));
        assertFalse(b.a(null, new a<>(a.Kind.NAME, EditText.class.getName())));

        List<a<String>> selectors = Arrays.asList(new a<>(a.Kind.NONE, ""),
                new a<>(a.Kind.NAME, EditText.class.getName()), new a<>(a.Kind.NAME, "x"));
        // Only the middle selector matches, and that is enough for the list.
        assertTrue(b.a(editText, selectors));
        assertFalse(b.a(editText, selectors.subList(2, 3)));
        assertFalse(b.a(editText, new ArrayList<a<String>>()));
    }
}
