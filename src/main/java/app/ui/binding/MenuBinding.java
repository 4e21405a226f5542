/*
 * Holds the view references of a menu layout built on a MotionLayout, with header texts, a
 * RecyclerView, footer images, dividers and barriers. It also holds a bindable menu view model
 * whose setter subclasses implement. The constructor takes the views under different parameter
 * names and stores each one in a menu-prefixed field. Parameter position, not name, therefore
 * decides which view lands in which field.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class MenuBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView menuIcon;
    @NonNull
    public final android.widget.ImageView menuArrow;
    @NonNull
    public final android.widget.TextView menuHeaderText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView menuRecycler;
    @NonNull
    public final androidx.constraintlayout.widget.Barrier menuBarrier;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout menuContainer;
    @NonNull
    public final android.widget.TextView menuHintText;
    @NonNull
    public final android.widget.TextView menuLabel;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout menuMotionLayout;
    @NonNull
    public final android.widget.TextView menuFooterText;
    @NonNull
    public final android.view.View menuDividerBottom;
    @NonNull
    public final android.view.View menuDividerTop;
    @NonNull
    public final android.view.View menuSeparator;
    @NonNull
    public final android.widget.TextView menuActionText;
    @NonNull
    public final android.widget.ImageView menuAvatar;
    @NonNull
    public final android.widget.ImageView menuBadge;
    @NonNull
    public final android.widget.TextView menuSubtitle;
    @NonNull
    public final android.widget.TextView menuTitle;
    @Bindable
    protected via.driver.menu.v3.MenuBaseViewModel menuModel;
    /**
     * A subclass must pass views in exactly this order; swapping two of the same type still
     * compiles but binds the wrong view, for example exchanging footerBtnImage and footerBtnImage2
     * swaps menuIcon and menuArrow.
     */
    protected MenuBinding(@Nullable Object _bindingComponent, @Nullable android.view.View _root, int _localFieldCount
        , android.widget.ImageView footerBtnImage, android.view.View footerDivider2, android.view.View footerDivider
        , android.widget.ImageView image, android.widget.TextView nextTasksText, android.widget.TextView nextTaskSubTitle
        , androidx.constraintlayout.widget.Barrier bankBarrier, android.view.View divider, android.widget.ImageView footerBtnImage2
        , android.widget.TextView textView3, android.widget.ImageView icon, androidx.constraintlayout.motion.widget.MotionLayout baseLayout
        , androidx.constraintlayout.widget.ConstraintLayout bankLayout, android.widget.TextView hintText, android.widget.TextView textView2
        , androidx.recyclerview.widget.RecyclerView bankRecycler, android.widget.TextView newTaskText, android.widget.TextView premiumBtn
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Names do not follow a simple pattern: footerDivider2 goes to menuDividerTop,
        // footerDivider to menuDividerBottom, textView2 to menuHeaderText and textView3 to
        // menuLabel.
        this.menuIcon = footerBtnImage;
        this.menuDividerTop = footerDivider2;
        this.menuDividerBottom = footerDivider;
        this.menuAvatar = image;
        this.menuTitle = nextTasksText;
        this.menuSubtitle = nextTaskSubTitle;
        this.menuBarrier = bankBarrier;
        this.menuSeparator = divider;
        this.menuArrow = footerBtnImage2;
        this.menuLabel = textView3;
        this.menuBadge = icon;
        this.menuMotionLayout = baseLayout;
        this.menuContainer = bankLayout;
        this.menuFooterText = hintText;
        this.menuHeaderText = textView2;
        this.menuRecycler = bankRecycler;
        this.menuHintText = newTaskText;
        this.menuActionText = premiumBtn;
    }
    /**
     * Subclasses store the model, which may be null, and schedule a rebind so views pick it up.
     */
    public abstract void setMenuModel(@Nullable via.driver.menu.v3.MenuBaseViewModel MenuModel);
}
