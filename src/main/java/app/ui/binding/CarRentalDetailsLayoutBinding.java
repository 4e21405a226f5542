/*
 * Declares the view references and the view model slot for a car rental details layout, leaving
 * the binding logic to a concrete subclass. A subclass finds the views and passes them to the
 * protected constructor in a fixed order. It also implements setViewModel. Callers reach the two
 * cards, the three constraint layouts, the two barriers and the twenty spacer views through public
 * final fields, which never change after construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalDetailsLayoutBinding extends ViewDataBinding {
    /**
     * Nothing in this class assigns this field, so it stays null unless a subclass sets it; being
     * protected, only subclasses and classes in this package can read or write it.
     */
    protected CarRentalViewModel viewModel;
    public final View headerView;
    public final View dividerView;
    public final CardView primaryCard;
    public final CardView secondaryCard;
    public final ConstraintLayout primaryLayout;
    public final ConstraintLayout secondaryLayout;
    public final View firstSpacer;
    public final View secondSpacer;
    public final View thirdSpacer;
    public final View fourthSpacer;
    public final View fifthSpacer;
    /**
     * A ConstraintLayout Barrier takes its position from the views it references, so it is kept as
     * its own type rather than as a plain View like the spacers.
     */
    public final Barrier topBarrier;
    public final View sixthSpacer;
    public final View seventhSpacer;
    public final View eighthSpacer;
    public final Barrier bottomBarrier;
    public final View ninthSpacer;
    public final View tenthSpacer;
    public final View eleventhSpacer;
    public final View twelfthSpacer;
    public final View thirteenthSpacer;
    public final View fourteenthSpacer;
    public final ConstraintLayout contentLayout;
    public final View fifteenthSpacer;
    public final View sixteenthSpacer;
    public final View seventeenthSpacer;
    public final View eighteenthSpacer;
    public final View nineteenthSpacer;
    public final View twentiethSpacer;

    /**
     * Hands obj, root and i to ViewDataBinding, where i is the number of observed local fields,
     * then stores each view in the field of the same name. Many parameters share the View type, so
     * a subclass that passes two spacers in swapped order would still compile, and each field
     * would point at the other view.
     */
    protected CarRentalDetailsLayoutBinding(Object obj, View root, int i, View headerView, View dividerView, CardView primaryCard, CardView secondaryCard, ConstraintLayout primaryLayout, ConstraintLayout secondaryLayout, View firstSpacer, View secondSpacer, View thirdSpacer, View fourthSpacer, View fifthSpacer, Barrier topBarrier, View sixthSpacer, View seventhSpacer, View eighthSpacer, Barrier bottomBarrier, View ninthSpacer, View tenthSpacer, View eleventhSpacer, View twelfthSpacer, View thirteenthSpacer, View fourteenthSpacer, ConstraintLayout contentLayout, View fifteenthSpacer, View sixteenthSpacer, View seventeenthSpacer, View eighteenthSpacer, View nineteenthSpacer, View twentiethSpacer) {
        super(obj, root, i);
        this.headerView = headerView;
        this.dividerView = dividerView;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.firstSpacer = firstSpacer;
        this.secondSpacer = secondSpacer;
        this.thirdSpacer = thirdSpacer;
        this.fourthSpacer = fourthSpacer;
        this.fifthSpacer = fifthSpacer;
        this.topBarrier = topBarrier;
        this.sixthSpacer = sixthSpacer;
        this.seventhSpacer = seventhSpacer;
        this.eighthSpacer = eighthSpacer;
        this.bottomBarrier = bottomBarrier;
        this.ninthSpacer = ninthSpacer;
        this.tenthSpacer = tenthSpacer;
        this.eleventhSpacer = eleventhSpacer;
        this.twelfthSpacer = twelfthSpacer;
        this.thirteenthSpacer = thirteenthSpacer;
        this.fourteenthSpacer = fourteenthSpacer;
        this.contentLayout = contentLayout;
        this.fifteenthSpacer = fifteenthSpacer;
        this.sixteenthSpacer = sixteenthSpacer;
        this.seventeenthSpacer = seventeenthSpacer;
        this.eighteenthSpacer = eighteenthSpacer;
        this.nineteenthSpacer = nineteenthSpacer;
        this.twentiethSpacer = twentiethSpacer;
    }

    /**
     * Only declares the entry point; how the model reaches the views is up to the concrete
     * subclass.
     */
    public abstract void setViewModel(CarRentalViewModel carRentalViewModel);
}
