/*
 * Computes an intrinsic width or height for a list of children by measuring them once through the
 * dialog's measure call. Each method wraps every child in a DefaultIntrinsicMeasurable tagged Min
 * or Max and Width or Height. It builds an IntrinsicsMeasureScope from the dialog state and its
 * layout direction, measures with constraints from ConstraintsBuilder.buildDefault, and reads back
 * only the result's height or width.
 */
package app.layout.node;

import java.util.ArrayList;
import java.util.List;

import unit.ConstraintsBuilder;

public final class IntrinsicMeasures {
    public static int maxIntrinsicHeight(DialogData dialogData, DialogState dialogState, List list, int width) {
        // Sized to the child count. An empty list still measures, with no children. Each element
        // is cast to IntrinsicMeasurable, so an element of any other type throws
        // ClassCastException.
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            IntrinsicMeasurable measurable = (IntrinsicMeasurable) list.get(i2);
            arrayList.add(new DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Height));
        }
        // The given width is the second buildDefault argument and the result's height is returned.
        // Both height variants use the same other arguments and mask.
        return dialogData.measure(new IntrinsicsMeasureScope(dialogState, dialogState.getLayoutDirection()), arrayList, ConstraintsBuilder.buildDefault(0, width, 0, 0, 13, null)).getHeight();
    }

    public static int maxIntrinsicWidth(DialogData dialogData, DialogState dialogState, List list, int height) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            IntrinsicMeasurable measurable = (IntrinsicMeasurable) list.get(i2);
            arrayList.add(new DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Max, IntrinsicWidthHeight.Width));
        }
        // Mirror of the height case: the given height goes in as the fourth argument with a
        // different mask, and the width is read back.
        return dialogData.measure(new IntrinsicsMeasureScope(dialogState, dialogState.getLayoutDirection()), arrayList, ConstraintsBuilder.buildDefault(0, 0, 0, height, 7, null)).getWidth();
    }

    public static int minIntrinsicHeight(DialogData dialogData, DialogState dialogState, List list, int width) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            IntrinsicMeasurable measurable = (IntrinsicMeasurable) list.get(i2);
            arrayList.add(new DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Height));
        }
        return dialogData.measure(new IntrinsicsMeasureScope(dialogState, dialogState.getLayoutDirection()), arrayList, ConstraintsBuilder.buildDefault(0, width, 0, 0, 13, null)).getHeight();
    }

    public static int minIntrinsicWidth(DialogData dialogData, DialogState dialogState, List list, int height) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            IntrinsicMeasurable measurable = (IntrinsicMeasurable) list.get(i2);
            arrayList.add(new DefaultIntrinsicMeasurable(measurable, IntrinsicMinMax.Min, IntrinsicWidthHeight.Width));
        }
        return dialogData.measure(new IntrinsicsMeasureScope(dialogState, dialogState.getLayoutDirection()), arrayList, ConstraintsBuilder.buildDefault(0, 0, 0, height, 7, null)).getWidth();
    }
}
