/*
 * Builds, shows and hides a radial second-level menu over a full-screen background layout.
 * onFabClick is the entry point: it treats the menu as open when a view with the reveal id is
 * attached, and otherwise builds it with setEvent2Level and runs showMenu 100 ms later.
 * setEvent2Level adds a holder with a dimming ClipRevealFrame that wraps an ArcLayout of child
 * globes, plus a centre globe, and stores these in the static fields that showMenu and hideMenu
 * animate afterwards. hideMenu fades the children in reverse order, then shrinks the reveal, and
 * when that ends removes the views through setEvent2levelHide. Because the state is static, each
 * build replaces the references from the previous one, and showMenu or hideMenu need
 * setEvent2Level to have run first.
 */
package smart.resortuno.request;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.arclayout.ArcLayout;

import java.util.ArrayList;
import java.util.List;

import smart.resortuno.animation.AnimatorUtils;
import smart.resortuno.elment_interface.ClipRevealFrame;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.new_frontpage.Class_Level1Priority;
import smart.resortuno.new_frontpage.Function_NewFrontPage;
import smart.resortuno.new_frontpage.View_Globe_Background;
import smart.resortuno.new_frontpage.View_NewFrontPage;
import smart.resortuno.views.Utils_componets_View;

public class ViewGlobeAction {
    /**
     * Holds the child globes, which View_Globe_Arc places by angle; showMenu and hideMenu iterate
     * its children in order to build their animations.
     */
    static ArcLayout arcLayout;
    /**
     * Centre globe built from the tapped priority; it is a child of the holder, so removing the
     * holder also removes it.
     */
    static View linearlayout_center;
    /**
     * Dimming overlay that the circular reveal animates; it starts invisible and also closes the
     * menu when tapped while visible.
     */
    static ClipRevealFrame ClipRevealFrame;

    /**
     * Detaches the overlay from the background layout; exceptions raised inside the removal are
     * swallowed, so it can be called when nothing is attached.
     */
    public static void setEvent2levelHide(final int id_relative_layout, final Context context, final int id_revealFrame) {
        // This cast sits outside the try, so a Context that is not an Activity throws to the
        // caller instead of being swallowed.
        final RelativeLayout viewRelative_Background = (RelativeLayout) ((Activity) context).findViewById(id_relative_layout);

        try {
            // The holder and the ClipRevealFrame share this id, and the cast to RelativeLayout
            // expects the lookup to return the holder.
            final RelativeLayout viewRelative_id_revealFrame = (RelativeLayout) ((Activity) context).findViewById(id_revealFrame);

            viewRelative_Background.removeView(viewRelative_id_revealFrame);
            viewRelative_Background.removeView(linearlayout_center);
        } catch (Exception e) {

        }
    }

    /**
     * Receives the centre of the tapped globe (onFabClick adds half the globe size), builds the
     * whole overlay at full device size, and only forwards the two radii to the click handlers
     * that call hideMenu.
     */
    public static void setEvent2Level(final int id_relative_layout, final Context context, final int width, final int height, final Class_Level1Priority class_Level1Priority, final int x_position, final int y_position, final int id_revealFrame, final float radiusFromFabToRoot, final float radiusOfFab, final int width_globe) {

        final RelativeLayout viewRelative_Background = (RelativeLayout) ((Activity) context).findViewById(id_relative_layout);

        final RelativeLayout relative_item = new RelativeLayout(context);

        LinearLayout.LayoutParams lp_relative_item = new LinearLayout.LayoutParams(width, height);
        relative_item.setLayoutParams(lp_relative_item);
        // This id is what onFabClick looks up to decide whether the menu is open, so it has to
        // match the id_globe passed there.
        relative_item.setId(id_revealFrame);

        viewRelative_Background.addView(relative_item);

        ClipRevealFrame = new ClipRevealFrame(context);

        LinearLayout.LayoutParams lp_ClipRevealFrame = new LinearLayout.LayoutParams(width, height);
        ClipRevealFrame.setLayoutParams(lp_ClipRevealFrame);
        // Kept invisible until showMenu makes it visible at the start of the reveal, so the dim
        // layer never shows before the animation.
        ClipRevealFrame.setVisibility(View.INVISIBLE);
        ClipRevealFrame.setId(id_revealFrame);
        // Translucent black, about 73% opaque, which dims the screen behind the menu.
        ClipRevealFrame.setBackgroundColor(Color.parseColor("#bb000000"));

        relative_item.addView(ClipRevealFrame);

        // Twice the centre coordinates makes a layout whose own centre sits on the tapped point,
        // e.g. a tap at (300, 800) gives a 600 x 1600 ArcLayout centred at (300, 800).
        final int x_position_final = x_position * 2;

        final int y_position_final = y_position * 2;

        // Tapping the dim area closes the menu only while it is visible, so taps during the short
        // invisible phase before showMenu do nothing.
        ClipRevealFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClipRevealFrame.getVisibility() == View.VISIBLE) {

                    try {
                        hideMenu(x_position, y_position, radiusFromFabToRoot, radiusOfFab, v, id_relative_layout, id_revealFrame);
                    } catch (Exception e) {
                    }

                }

            }
        });

        // Child globe size comes from 38% of device height; for a 2000 px screen: 760 area, 45
        // margin, 715 rest, 321 px child globes.
        final int height_button_area = (int) (Utils.getHeightDevice(context) * 0.38);

        final int margin_default = (int) (height_button_area * 0.06);

        final int height_rest = height_button_area - margin_default;

        final int center_size = (int) (height_rest * 0.55);

        final int width_height_globe_2_3_4_5 = (int) (height_rest * 0.45);

        arcLayout = new ArcLayout(context);

        LinearLayout.LayoutParams lp_arcLayout;

        // For a point in the left half, a square of side 2y is used and shifted left by y - x, so
        // its centre lands on x: for (300, 800) the side is 1600 and the margin is -500, and 800 -
        // 500 = 300.
        if (x_position_final < width) {
            lp_arcLayout = new LinearLayout.LayoutParams(y_position_final, y_position_final);

            final int margin_lateral = y_position_final - ((y_position_final / 2) + x_position);
            lp_arcLayout.setMargins(-(margin_lateral), 0, 0, 0);
            Logger.debugSR1_Full("NEW_REQUEST", "if(x_position_final<width) margin_lateral " + margin_lateral, "");
            Logger.debugSR1_Full("NEW_REQUEST", "if(x_position_final<width) y_position_final " + y_position_final, "");
        } else {

            lp_arcLayout = new LinearLayout.LayoutParams(x_position_final, y_position_final);

        }

        arcLayout.setLayoutParams(lp_arcLayout);

        arcLayout.setFreeAngle(true);
        // A tapped globe larger than a child globe pushes the arc further out; with 321 px
        // children the axis radius is 401 instead of 369.
        if (width_globe > width_height_globe_2_3_4_5) {
            arcLayout.setAxisRadius((int) ((width_height_globe_2_3_4_5 * 1.25)));
        } else {
            arcLayout.setAxisRadius((int) ((width_height_globe_2_3_4_5 * 1.15)));
        }

        arcLayout.setRadius((int) (Utils.getWidthDevice(context) * 0.1));

        LinearLayout linear = new LinearLayout(context);

        LinearLayout.LayoutParams lp_linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        linear.setLayoutParams(lp_linear);

        // Nesting is frame, then wrapping LinearLayout, then ArcLayout, so the reveal clip covers
        // the whole arc.
        ClipRevealFrame.addView(linear);

        linear.addView(arcLayout);

        // Changes the caller's object itself, setting its action to -2 before the centre globe is
        // built from it.
        class_Level1Priority.setAction(-2);

        linearlayout_center = View_NewFrontPage.View_Globe(context, width_globe, width_globe, 0, 0, class_Level1Priority, width, height, class_Level1Priority.getColor(), 0, 4);

        // each child globe gets a progressively lighter shade of the parent color
        float factor_color = (float) (20d - (2.15));
        // Each child i gets the lightening factor 17.85 * (i + 1), e.g. 53.55 for the third, and
        // item_id i + 1, which sets its arc angle; an empty list yields only the centre globe.
        for (int index = 0; index < class_Level1Priority.getArrayListClass_Level1Priority().size(); index++) {

            arcLayout.addView(View_Globe_Arc(context, width_height_globe_2_3_4_5, width_height_globe_2_3_4_5, 0, 0, class_Level1Priority.getArrayListClass_Level1Priority().get(index), width, height, Function_NewFrontPage.lightenColor(class_Level1Priority.getColor(), factor_color * (index + 1)), index + 1, x_position, y_position, radiusFromFabToRoot, radiusOfFab, linearlayout_center, id_relative_layout, id_revealFrame));
        }

        // Added after the frame, so the centre globe draws above the dim layer; the translation
        // centres it on the tap point, e.g. a 200 px globe at (300, 800) goes to (200, 700).
        relative_item.addView(linearlayout_center);
        linearlayout_center.setTranslationX(x_position - (width_globe / 2));
        linearlayout_center.setTranslationY(y_position - (width_globe / 2));


    }

    /**
     * Builds one child globe as a vertical layout carrying its arc angle, with a coloured disc and
     * a column of top spacer, icon, label and bottom spacer stacked over it; a tap closes the menu
     * and then plays the child's action.
     */
    public static View View_Globe_Arc(Context context, final int width, final int height, int margin_left, final int margin_top, final Class_Level1Priority class_Level1Priority, final int width_total, final int height_total, int color, final int item_id, final int x_position, final int y_position, final float radiusFromFabToRoot, final float radiusOfFab, final View linearlayout_center, final int id_relative_layout, final int id_revealFrame) {

        Logger.debugSR1_Full("NEW_FRONTPAGE", "View_Globe View_Globe: margin_left: " + margin_left, "");

        int width_screen = Utils.getWidthDevice(context);

        int height_screen = Utils.getHeightDevice(context);

        int halfwidth_sreen = width_screen / 2;

        int halfheight_sreen = height_screen / 2;

        LinearLayout viewLayout_Globe_inside = new LinearLayout(context);

        ArcLayout.LayoutParams lp_viewLayout_Globe_inside = new ArcLayout.LayoutParams(width, height);

        // the arc's start angle depends on which screen quadrant the tapped globe is in
        if (x_position < halfwidth_sreen && y_position < halfheight_sreen) {
            // Each later item sits 60 degrees lower than the one before; in the top-left case item
            // 1 gets 265 - 115 = 150 and item 2 gets 90. A point exactly on the horizontal midline
            // with x off centre matches no branch and keeps the default angle of the layout
            // params.
            lp_viewLayout_Globe_inside.angle = 265 - ((item_id * 60) + 55);
        } else if (x_position < halfwidth_sreen && y_position > halfheight_sreen) {
            lp_viewLayout_Globe_inside.angle = 240 - ((item_id * 60) + 55);
        } else if (x_position > halfwidth_sreen && y_position < halfheight_sreen) {
            lp_viewLayout_Globe_inside.angle = 445 - ((item_id * 60) + 55);
        } else if (x_position > halfwidth_sreen && y_position > halfheight_sreen) {
            lp_viewLayout_Globe_inside.angle = 490 - ((item_id * 60) + 55);
        } else if (x_position == halfwidth_sreen && y_position < halfheight_sreen) {
            lp_viewLayout_Globe_inside.angle = 355 - ((item_id * 60) + 55);
        } else if (x_position == halfwidth_sreen && y_position > halfheight_sreen) {
            lp_viewLayout_Globe_inside.angle = 175 - ((item_id * 60) + 55);
        }

        viewLayout_Globe_inside.setOrientation(LinearLayout.VERTICAL);

        viewLayout_Globe_inside.setLayoutParams(lp_viewLayout_Globe_inside);

        final RelativeLayout viewLayout_Globe_inside_relative = (RelativeLayout) Utils_componets_View.getView_MargenAlign(1, context, width, height, 0, 0, 0, 0, Gravity.CENTER);
        viewLayout_Globe_inside.addView(viewLayout_Globe_inside_relative);

        // The disc is added first, so the content layout placed in the same RelativeLayout draws
        // on top of it.
        viewLayout_Globe_inside_relative.addView(new View_Globe_Background(context, width, height, color));

        final LinearLayout viewLayout_Globe_inside_Content = (LinearLayout) Utils_componets_View.getView_MargenAlign(0, context, width, height, 0, 0, 0, 0, Gravity.CENTER);

        viewLayout_Globe_inside_relative.addView(viewLayout_Globe_inside_Content);

        // Vertical budget per globe: 13% top spacer, 9% bottom spacer, 31% icon, and the label
        // takes the rest; for 321 px that is 41, 28, 99 and 153.
        final int margin_height_arriba = (int) (height * 0.13);
        final int margin_height_abajo = (int) (height * 0.09);

        FrameLayout fm1 = new FrameLayout(context);
        RelativeLayout.LayoutParams rel1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, margin_height_arriba);
        fm1.setLayoutParams(rel1);

        FrameLayout fm2 = new FrameLayout(context);
        RelativeLayout.LayoutParams rel2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, margin_height_abajo);
        fm2.setLayoutParams(rel2);

        viewLayout_Globe_inside_Content.addView(fm1);

        final int margin_text = (int) (height * 0.11);
        final int icon_height = (int) (height * 0.31);
        final int icon_width = (int) (width * 0.50);
        final int text_width = (int) (width * 0.77);
        final int text_height = height - (margin_height_arriba + margin_height_abajo + icon_height);
        try {
            final String id = class_Level1Priority.getKey_icon();
            // The icon is built with MenuManager.getMe() rather than the passed context; any
            // failure is swallowed, so the globe still shows its label without an icon.
            final CacheImageView view_icon_globe = (CacheImageView) Utils_componets_View.getView_Key_MargenFull(4, MenuManager.getMe(), icon_width, icon_height, id, 31, 0, 0, 0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            viewLayout_Globe_inside_Content.addView(view_icon_globe);
        } catch (Exception e) {
        }

        // The label holds the priority name and is bounded by 77% of the width and the remaining
        // text height.
        final TextView Text_View_Globe = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, class_Level1Priority.getName(), text_width, text_height, null, -1, 0, 0, 0, 0, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, "FRONT_DYNAMIC_BUTTONS_LEVEL1_FONT", Gravity.CENTER, 2, false);
        viewLayout_Globe_inside_Content.addView(Text_View_Globe);
        viewLayout_Globe_inside_Content.addView(fm2);

        viewLayout_Globe_inside_Content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu is closed first and the action runs after; each step has its own try,
                // so a failed hide does not stop the action.
                try {
                    hideMenu(x_position, y_position, radiusFromFabToRoot, radiusOfFab, v, id_relative_layout, id_revealFrame);
                } catch (Exception e) {
                }

                try {
                    Function_NewFrontPage.PlayActionFrontPage(class_Level1Priority.getAction(), v, x_position, y_position, -1, class_Level1Priority, -1, 0, 0);
                } catch (Exception e) {

                }
            }
        });
        return viewLayout_Globe_inside;
    }

    /**
     * Toggle entry point: x_position and y_position are the globe's top-left here, while the menu
     * itself is built around its centre.
     */
    public static void onFabClick(final View v, final int x_position, final int y_position, int id_relative, final Class_Level1Priority class_Level1Priority, int id_globe, int width, int height) {

        Logger.debugSR1_Full("NEW_REQUEST", "onFabClick onFabClick onFabClick: ", "");

        int[] locations = new int[2];
        v.getLocationOnScreen(locations);

        final int offset_x = locations[0] - v.getLeft();
        final int offset_y = locations[1] - v.getTop() - v.getHeight();

        int x = x_position;
        int y = y_position;

        RelativeLayout viewRelative_Background = (RelativeLayout) MenuManager.getMe().findViewById(id_relative);

        // Half the view width, used as the small radius of the reveal.
        final float radiusOfFab = 1f * v.getWidth() / 2f;


        // Distance from the tap point to the farthest corner of the background, so the reveal
        // circle covers it fully; for a 1080 x 1920 layout and (300, 800) it is hypot(780, 1120),
        // about 1365.
        final float radiusFromFabToRoot = (float) Math.hypot(Math.max(x, viewRelative_Background.getWidth() - x),
                Math.max(y, viewRelative_Background.getHeight() - y));

        Logger.debugSR1_Full("NEW_REQUEST", "onFabClick X: " + x + "getx: " + v.getX(), "");
        Logger.debugSR1_Full("NEW_REQUEST", "onFabClick Y: " + y + "v.isSelected(): " + v.isSelected(), "");

        // the menu counts as open while its reveal layer is attached
        if ((RelativeLayout) MenuManager.getMe().findViewById(id_globe) != null) {
            v.setSelected(true);
        } else {
            v.setSelected(false);
        }


        if (v.isSelected()) {
            Logger.debugSR1_Full("NEW_REQUEST", "caso  seleccionado", "");
            // Passing the far radius first and the fab radius second makes the reveal shrink.
            hideMenu(x, y, radiusFromFabToRoot, radiusOfFab, v, id_relative, id_globe);
        } else {
            Logger.debugSR1_Full("NEW_REQUEST", "caso no seleccionado", "");

            // Adding half the size turns the top-left into the globe centre; the width is passed
            // on as the centre globe size.
            setEvent2Level(id_relative, MenuManager.getMe(), Utils.getWidthDevice(MenuManager.getMe()), Utils.getHeightDevice(MenuManager.getMe()), class_Level1Priority, x_position + width / 2, y_position + height / 2, id_globe, radiusFromFabToRoot, radiusOfFab, width);

            try {
                // showMenu reads the children's laid-out positions, so it is posted 100 ms later
                // instead of running right after the views were added.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            showMenu(x_position, y_position, radiusOfFab, radiusFromFabToRoot, v);
                        } catch (Exception e) {
                        }

                    }
                }, 100);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The reveal centre is offset by startRadius, the fab radius passed by onFabClick, which turns
     * the top-left into the centre of a square globe: (250, 750) with radius 50 gives (300, 800).
     */
    private static void showMenu(int cx, int cy, float startRadius, float endRadius, final View center_item) {

        ClipRevealFrame.setVisibility(View.VISIBLE);
        Logger.debugSR1_Full("NEW_REQUEST", "showMenu cx: " + cx, "");
        Logger.debugSR1_Full("NEW_REQUEST", "showMenu cy: " + cy, "");


        // playSequentially runs the 200 ms reveal first and then each 200 ms item pop in turn, so
        // four children take 1000 ms in total.
        final List<Animator> animList = new ArrayList<>();


        Animator revealAnim = createCircularReveal(ClipRevealFrame, (int) (cx + startRadius), (int) (cy + startRadius), startRadius, endRadius);
        revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnim.setDuration(200);
        animList.add(revealAnim);

        int len = arcLayout.getChildCount();
        for (int i = 0; i < len; i++) {
            animList.add(createShowItemAnimator(arcLayout.getChildAt(i), center_item, cx, cy));
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(animList);
        animSet.start();
    }

    /**
     * Plays the children's 50 ms fades from last to first, then the reveal from startRadius to
     * endRadius around (cx, cy) without any offset; the views are removed only after the reveal
     * ends.
     */
    public static void hideMenu(final int cx, final int cy, float startRadius, float endRadius, final View center_item, final int id_relative, final int id_globe) {
        List<Animator> animList = new ArrayList<>();

        int len = arcLayout.getChildCount();
        for (int i = len - 1; i >= 0; i--) {

            animList.add(createHideItemAnimator(arcLayout.getChildAt(i), center_item, cx, cy));
        }

        Animator revealAnim = createCircularReveal(ClipRevealFrame, cx, cy, startRadius, endRadius);
        revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnim.setDuration(200);
        revealAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The fab is deselected before removal; once the id lookup fails, the next
                // onFabClick takes the opening branch.
                center_item.setSelected(false);

                try {
                    setEvent2levelHide(id_relative, MenuManager.getMe(), id_globe);
                } catch (Exception e) {
                }
            }
        });

        animList.add(revealAnim);


        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(animList);
        animSet.start();
    }


    /**
     * Starts the view at zero scale, offset by (cx, cy), and animates it back to its place in 1
     * ms, so it appears almost at once.
     */
    private static Animator createShowItemAnimatorCenter(View center_item, int cx, int cy) {

        float dx = cx;
        float dy = cy;
        center_item.setScaleX(0f);
        center_item.setScaleY(0f);
        center_item.setTranslationX(dx);
        center_item.setTranslationY(dy);

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                center_item,
                AnimatorUtils.scaleX(0f, 1f),
                AnimatorUtils.scaleY(0f, 1f),
                AnimatorUtils.translationX(dx, 0f),
                AnimatorUtils.translationY(dy, 0f)
        );

        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(1);

        return anim;
    }

    private static Animator createShowItemAnimator(final View item, final View center_item, int cx, int cy) {

        Logger.debugSR1_Full("NEW_REQUEST", "previo createShowItemAnimator cx" + cx, "");


        // When the doubled x is under a quarter of the device width (x below 135 on a 1080 px
        // screen), cy is used as the horizontal start point instead of cx.
        if (cx * 2 < Utils.getWidthDevice(MenuManager.getMe()) / 2) {

            cx = cy;
            Logger.debugSR1_Full("NEW_REQUEST", "createShowItemAnimator cx" + cx, "");

        }

        // Offset from the item's laid-out position to the start point; the translation animates
        // from this offset back to zero.
        float dx = cx - item.getX();
        float dy = cy - item.getY();

        Logger.debugSR1_Full("NEW_REQUEST", "item.getX() X: " + item.getX(), "");
        Logger.debugSR1_Full("NEW_REQUEST", "item.getY() Y: " + item.getY(), "");

        // Zero scale keeps each waiting item invisible until its turn in the sequence comes.
        item.setScaleX(0f);
        item.setScaleY(0f);
        item.setTranslationX(cx);
        item.setTranslationY(cy);

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                item,
                AnimatorUtils.scaleX(0f, 1f),
                AnimatorUtils.scaleY(0f, 1f),
                AnimatorUtils.translationX(dx, 0f),
                AnimatorUtils.translationY(dy, 0f)
        );

        anim.setInterpolator(new DecelerateInterpolator());

        anim.setDuration(200);

        return anim;
    }

    /**
     * Fades the item out over 50 ms and resets its translation when the fade ends.
     */
    private static Animator createHideItemAnimator(final View item, View center_item, int cx, int cy) {
        final float dx = cx - item.getX();
        final float dy = cy - item.getY();

        Animator anim = ObjectAnimator.ofPropertyValuesHolder(
                item,
                AnimatorUtils.alpha(1f, 0f),
                AnimatorUtils.alpha(1f, 0f)
        );

        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                item.setTranslationX(0f);
                item.setTranslationY(0f);
            }
        });
        anim.setDuration(50);

        return anim;
    }

    /**
     * Uses the platform circular reveal from Lollipop on; on older versions it animates the
     * frame's own clip radius instead.
     */
    private static Animator createCircularReveal(final ClipRevealFrame view, int x, int y, float startRadius, float endRadius) {
        Animator reveal;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            reveal = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, endRadius);
        } else {
            // pre-Lollipop fallback: animate the frame's own clip radius
            view.setClipOutLines(true);
            view.setClipCenter(x, y);

            // ObjectAnimator sets the "ClipRadius" property through the frame's matching setter on
            // every frame; clipping stays on until the animation ends.
            reveal = ObjectAnimator.ofFloat(view, "ClipRadius", startRadius, endRadius);
            reveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setClipOutLines(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        return reveal;
    }
}
