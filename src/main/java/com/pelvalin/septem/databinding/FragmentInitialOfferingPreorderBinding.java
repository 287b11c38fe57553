/*
 * Gives typed access to every widget of the fragment_initial_offering_preorder layout, so fragment
 * code can read and set them without its own lookups. Callers either call inflate, which inflates
 * the layout and passes the result to bind, or call bind directly on a view that is already
 * inflated. bind looks up each required child by resource ID in a fixed order and calls the
 * private constructor only after every lookup returns a view. The first absent ID ends binding
 * with a NullPointerException that names it, so a layout edit that drops or renames one of these
 * IDs fails as soon as the screen is bound. The root view must be a RelativeLayout, because bind
 * casts it to one.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the inflated tree
 * through getRoot.
 */
public final class FragmentInitialOfferingPreorderBinding implements ViewBinding {
    /**
     * The top of the inflated layout. It is private and exposed only through getRoot, and it is
     * the same object that bind received.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView allocation;

    @NonNull
    public final TextView allocationInfo;

    @NonNull
    public final TextView allocationValue;

    @NonNull
    public final FrameLayout buttons;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageView checkAllocation;

    @NonNull
    public final ImageView checkClosing;

    @NonNull
    public final ImageView checkDealDate;

    @NonNull
    public final TextView closing;

    @NonNull
    public final TextView closingValue;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView coupon;

    @NonNull
    public final TextView couponValue;

    @NonNull
    public final TextView dealDate;

    @NonNull
    public final TextView dealDateValue;

    /**
     * The Guideline and Barrier fields are ConstraintLayout positioning helpers rather than
     * visible content. bind still requires each of them, so deleting one from the layout makes
     * binding throw.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guidelineCheck;

    /**
     * Typed only as View, so any widget class may carry this ID without a cast failure in bind.
     * The field line is declared the same way.
     */
    @NonNull
    public final View header;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView industry;

    @NonNull
    public final TextView info;

    @NonNull
    public final Barrier limitBarrier;

    @NonNull
    public final View line;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView period;

    @NonNull
    public final Barrier periodBarrier;

    @NonNull
    public final TextView periodValue;

    @NonNull
    public final Barrier priceBarrier;

    @NonNull
    public final RatingBar rating;

    @NonNull
    public final Button refillButton;

    @NonNull
    public final TextView regNo;

    @NonNull
    public final TextView reserve;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView statusValue;

    /**
     * Wraps content that can be pulled to refresh. The fragment has to attach its own refresh
     * listener, because bind only stores the reference.
     */
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Barrier typeBarrier;

    @NonNull
    public final TextView volume;

    /**
     * Private so that instances come only from bind, which passes a non-null view for every
     * parameter. The parameter order must match the argument order of the call at the end of bind,
     * and several neighbouring parameters share a type, such as TextView. Swapping two of them
     * would still compile but would wire the wrong widgets.
     */
    private FragmentInitialOfferingPreorderBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView allocation, @NonNull TextView allocationInfo,
            @NonNull TextView allocationValue, @NonNull FrameLayout buttons,
            @NonNull Button cancelButton, @NonNull ImageView checkAllocation,
            @NonNull ImageView checkClosing, @NonNull ImageView checkDealDate,
            @NonNull TextView closing, @NonNull TextView closingValue,
            @NonNull ConstraintLayout content, @NonNull TextView coupon,
            @NonNull TextView couponValue, @NonNull TextView dealDate,
            @NonNull TextView dealDateValue, @NonNull Guideline guideline,
            @NonNull Guideline guidelineCheck, @NonNull View header, @NonNull ImageView icon,
            @NonNull TextView industry, @NonNull TextView info, @NonNull Barrier limitBarrier,
            @NonNull View line, @NonNull TextView name, @NonNull TextView period,
            @NonNull Barrier periodBarrier, @NonNull TextView periodValue,
            @NonNull Barrier priceBarrier, @NonNull RatingBar rating,
            @NonNull Button refillButton, @NonNull TextView regNo, @NonNull TextView reserve,
            @NonNull TextView status, @NonNull TextView statusValue,
            @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar,
            @NonNull Barrier typeBarrier, @NonNull TextView volume) {
        this.rootView = rootView;
        this.allocation = allocation;
        this.allocationInfo = allocationInfo;
        this.allocationValue = allocationValue;
        this.buttons = buttons;
        this.cancelButton = cancelButton;
        this.checkAllocation = checkAllocation;
        this.checkClosing = checkClosing;
        this.checkDealDate = checkDealDate;
        this.closing = closing;
        this.closingValue = closingValue;
        this.content = content;
        this.coupon = coupon;
        this.couponValue = couponValue;
        this.dealDate = dealDate;
        this.dealDateValue = dealDateValue;
        this.guideline = guideline;
        this.guidelineCheck = guidelineCheck;
        this.header = header;
        this.icon = icon;
        this.industry = industry;
        this.info = info;
        this.limitBarrier = limitBarrier;
        this.line = line;
        this.name = name;
        this.period = period;
        this.periodBarrier = periodBarrier;
        this.periodValue = periodValue;
        this.priceBarrier = priceBarrier;
        this.rating = rating;
        this.refillButton = refillButton;
        this.regNo = regNo;
        this.reserve = reserve;
        this.status = status;
        this.statusValue = statusValue;
        this.swipeContainer = swipeContainer;
        this.toolbar = toolbar;
        this.typeBarrier = typeBarrier;
        this.volume = volume;
    }

    /**
     * Returns the view that was passed to bind. After inflate, this is the view to return from
     * onCreateView or to add to a container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. LayoutInflater therefore creates no LayoutParams from the root
     * element's layout attributes, and whoever adds the view later has to supply its own.
     */
    @NonNull
    public static FragmentInitialOfferingPreorderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added to it
     * directly.
     */
    @NonNull
    public static FragmentInitialOfferingPreorderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build matching LayoutParams from the root
        // element. The literal false keeps the inflater from attaching the view itself, so the
        // inflated root, not the parent, comes back to be bound.
        View root = inflater.inflate(R.layout.fragment_initial_offering_preorder, parent, false);
        if (attachToParent) {
            // Attaching here, before bind, means the view is already in the parent even if bind
            // then throws on a missing ID.
            parent.addView(root);
        }
        // bind receives the layout root, not the parent, so every lookup searches only the
        // inflated subtree.
        return bind(root);
    }

    @NonNull
    public static FragmentInitialOfferingPreorderBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below while id still
        // holds the failing ID. The order of the checks decides which ID gets reported: if both
        // closing and volume were absent, closing would be named, because it is checked first.
        missingId: {
            id = R.id.allocation;
            // findViewById searches the root and all its descendants and returns null when nothing
            // has the ID. The result is assigned to the declared type without an explicit cast, so
            // a widget of the wrong class under a valid ID fails with a ClassCastException instead
            // of the missing-view message.
            TextView allocation = rootView.findViewById(id);
            if (allocation == null) {
                break missingId;
            }

            id = R.id.allocationInfo;
            TextView allocationInfo = rootView.findViewById(id);
            if (allocationInfo == null) {
                break missingId;
            }

            id = R.id.allocationValue;
            TextView allocationValue = rootView.findViewById(id);
            if (allocationValue == null) {
                break missingId;
            }

            id = R.id.buttons;
            FrameLayout buttons = rootView.findViewById(id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.checkAllocation;
            ImageView checkAllocation = rootView.findViewById(id);
            if (checkAllocation == null) {
                break missingId;
            }

            id = R.id.checkClosing;
            ImageView checkClosing = rootView.findViewById(id);
            if (checkClosing == null) {
                break missingId;
            }

            id = R.id.checkDealDate;
            ImageView checkDealDate = rootView.findViewById(id);
            if (checkDealDate == null) {
                break missingId;
            }

            id = R.id.closing;
            TextView closing = rootView.findViewById(id);
            if (closing == null) {
                break missingId;
            }

            id = R.id.closingValue;
            TextView closingValue = rootView.findViewById(id);
            if (closingValue == null) {
                break missingId;
            }

            // Requires a ConstraintLayout. In FragmentNewIisAccountBinding a view with the same ID
            // name is expected to be a NestedScrollView, so the two layouts cannot swap bindings.
            id = R.id.content;
            ConstraintLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.coupon;
            TextView coupon = rootView.findViewById(id);
            if (coupon == null) {
                break missingId;
            }

            id = R.id.couponValue;
            TextView couponValue = rootView.findViewById(id);
            if (couponValue == null) {
                break missingId;
            }

            id = R.id.dealDate;
            TextView dealDate = rootView.findViewById(id);
            if (dealDate == null) {
                break missingId;
            }

            id = R.id.dealDateValue;
            TextView dealDateValue = rootView.findViewById(id);
            if (dealDateValue == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guidelineCheck;
            Guideline guidelineCheck = rootView.findViewById(id);
            if (guidelineCheck == null) {
                break missingId;
            }

            // Any View subclass satisfies this lookup, so only a missing ID can fail here.
            id = R.id.header;
            View header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.industry;
            TextView industry = rootView.findViewById(id);
            if (industry == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = rootView.findViewById(id);
            if (info == null) {
                break missingId;
            }

            id = R.id.limitBarrier;
            Barrier limitBarrier = rootView.findViewById(id);
            if (limitBarrier == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            id = R.id.period;
            TextView period = rootView.findViewById(id);
            if (period == null) {
                break missingId;
            }

            id = R.id.periodBarrier;
            Barrier periodBarrier = rootView.findViewById(id);
            if (periodBarrier == null) {
                break missingId;
            }

            id = R.id.periodValue;
            TextView periodValue = rootView.findViewById(id);
            if (periodValue == null) {
                break missingId;
            }

            id = R.id.priceBarrier;
            Barrier priceBarrier = rootView.findViewById(id);
            if (priceBarrier == null) {
                break missingId;
            }

            id = R.id.rating;
            RatingBar rating = rootView.findViewById(id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.refillButton;
            Button refillButton = rootView.findViewById(id);
            if (refillButton == null) {
                break missingId;
            }

            id = R.id.regNo;
            TextView regNo = rootView.findViewById(id);
            if (regNo == null) {
                break missingId;
            }

            id = R.id.reserve;
            TextView reserve = rootView.findViewById(id);
            if (reserve == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            id = R.id.statusValue;
            TextView statusValue = rootView.findViewById(id);
            if (statusValue == null) {
                break missingId;
            }

            // This lookup and the next one, toolbar, are the AndroidX SwipeRefreshLayout and the
            // appcompat Toolbar. A platform android.widget.Toolbar in the layout would fail the
            // assignment's cast.
            id = R.id.swipeContainer;
            SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.typeBarrier;
            Barrier typeBarrier = rootView.findViewById(id);
            if (typeBarrier == null) {
                break missingId;
            }

            // The last of the 38 lookups. Reaching the return below means every required view was
            // found.
            id = R.id.volume;
            TextView volume = rootView.findViewById(id);
            if (volume == null) {
                break missingId;
            }

            // The cast of rootView throws a ClassCastException if the layout root is not a
            // RelativeLayout. That check happens only after all lookups succeed.
            return new FragmentInitialOfferingPreorderBinding((RelativeLayout) rootView, allocation,
                    allocationInfo, allocationValue, buttons, cancelButton, checkAllocation,
                    checkClosing, checkDealDate, closing, closingValue, content, coupon, couponValue,
                    dealDate, dealDateValue, guideline, guidelineCheck, header, icon, industry, info,
                    limitBarrier, line, name, period, periodBarrier, periodValue, priceBarrier,
                    rating, refillButton, regNo, reserve, status, statusValue, swipeContainer,
                    toolbar, typeBarrier, volume);
        }
        // getResourceName turns the numeric ID into the package:type/entry form, for example
        // com.pelvalin.septem:id/volume, so the message names the missing view rather than an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
