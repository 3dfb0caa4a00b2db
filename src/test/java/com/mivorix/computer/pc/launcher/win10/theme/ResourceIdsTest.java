/*
 * Checks by reflection that hand-written id-constant classes hold the same ints as the generated R
 * classes, and that the runtime resource table names those ints the same way. ID_CLASSES pairs
 * each constant class with the R type to compare against. The first test walks every static int
 * field and collects all mismatches before failing once. The second test pins the top bits of an
 * anim id, checks the type names of anim and attr ids, and loads an animation.
 */
package com.mivorix.computer.pc.launcher.win10.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.animation.AnimationUtils;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The id-constant classes of the code and the linked resources agree on every pinned number. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /**
     * Each row is {constant class, R type name}. The type name serves both as the nested R class
     * to look in and as the type the resource table must report. A class whose fields are mipmaps
     * must therefore be paired with "mipmap".
     */
    private static final Object[][] ID_CLASSES = {
        {com.talsano.theme.IdResources.class, "id"},
        {com.c.m.a.allapps.LauncherIds.class, "id"},
        {com.beldavik.res.ids.ViewIds.class, "id"},
        {com.app.pinyin.common.IdRes.class, "id"},
        {com.core.iconpack.theme.StringIds.class, "string"},
        {com.c.m.a.allapps.LauncherStrings.class, "string"},
        {com.c.m.a.allapps.ConfigIds.class, "bool"},
        {com.c.m.a.allapps.LauncherIntegers.class, "integer"},
        {com.app.pinyin.common.LayoutRes.class, "layout"},
        {com.app.pinyin.common.DrawableRes.class, "drawable"},
        {com.beldavik.res.ids.DrawableIds.class, "mipmap"},
    };

    @Test
    public void idClassesMatchRAndTheLinkedResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> wrong = new ArrayList<>();
        for (Object[] entry : ID_CLASSES) {
            Class<?> ids = (Class<?>) entry[0];
            String type = (String) entry[1];
            // R$type is the binary name of a nested class such as R.id, which Class.forName needs
            // instead of the dotted form.
            Class<?> rType = Class.forName(R.class.getName() + "$" + type);
            for (Field f : ids.getDeclaredFields()) {
                // Only static int fields are compared. Instance fields and other types, such as
                // int arrays, are skipped.
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
                    continue;
                }
                // getInt(null) reads a static field. setAccessible is not called, so the fields
                // must be accessible from this test.
                int value = f.getInt(null);
                String where = ids.getSimpleName() + "." + f.getName();
                try {
                    // The checks run in order. First, R must hold a field of the same name with
                    // the same value. Then the resource table must give that value the field's
                    // name as entry name and the row's type as type name. An id unknown to the
                    // table makes these calls throw NotFoundException.
                    if (rType.getField(f.getName()).getInt(null) != value) {
                        wrong.add(where + ": R." + type + " has another value");
                    } else if (!f.getName().equals(res.getResourceEntryName(value))
                            || !type.equals(res.getResourceTypeName(value))) {
                        wrong.add(where + ": resources name it " + res.getResourceName(value));
                    }
                } catch (NoSuchFieldException e) {
                    wrong.add(where + ": not in R." + type);
                } catch (Resources.NotFoundException e) {
                    wrong.add(where + ": not in the linked resources");
                }
            }
        }
        // All mismatches are joined into one failure message, so a single run lists every bad
        // constant.
        assertTrue(String.join("\n", wrong), wrong.isEmpty());
    }

    @Test
    public void animIdsKeepTheirTypeAfterTheAttrSwap() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The upper 16 bits of an Android resource id hold its package and type bytes. The
        // unsigned shift by 16 keeps just those bits, which are pinned here.
        assertEquals(0x7f01, R.anim.no_animation >>> 16);
        assertEquals("anim", res.getResourceTypeName(R.anim.no_animation));
        // appcompat's colorPrimary must still be reported as an attr while no_animation reports
        // anim, so the two kinds of id are told apart by type.
        assertEquals("attr", res.getResourceTypeName(androidx.appcompat.R.attr.colorPrimary));
        // Loading parses the animation resource, and it throws if the id does not lead to an
        // animation.
        AnimationUtils.loadAnimation(RuntimeEnvironment.getApplication(), R.anim.no_animation);
    }
}
