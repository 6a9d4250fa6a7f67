/*
 * Adds swipe-left action buttons to a RecyclerView. The constructor attaches an ItemTouchHelper
 * and routes the list's touches into a GestureDetector. While a row is dragged left, onChildDraw
 * builds or reuses that row's buttons, draws them in the revealed space and limits how far the row
 * moves. onSwiped makes the row selectedPosition and takes its buttons from the cache. A later
 * single tap inside a button's drawn bounds runs its listener. Only a SubscriptionSwipeCallback
 * can build buttons, since prepareButtonsList casts this to it.
 */
package app.subscription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.SubscriptionsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.a.a.a;

public abstract class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    public List<SwipeButton> buttons = new ArrayList<>();

    public final RecyclerView recyclerView;
    @SuppressLint("ClickableViewAccessibility")
    public SwipeActionCallback(Context ct, RecyclerView recyclerView) {
        // 4 equals ItemTouchHelper.LEFT; drag flags 0 disable dragging.
        super(0, 4);  // Horizontal swipe - right to left to show actions panel
        this.recyclerView = recyclerView;
        // gestureListener is set by a field initializer, which runs before this constructor body,
        // so it is non-null here.
        gestureDetector = new GestureDetector(ct, gestureListener);
        this.recyclerView.setOnTouchListener((view, event) -> {
            // Touches reach the detector only while a row is selected and still bound; returning
            // false lets the RecyclerView keep handling every event.
            if (selectedPosition < 0 || recyclerView == null) return false;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
            if (holder == null) return false;
            View swipingView = holder.itemView;
            Rect rect = new Rect();
            swipingView.getGlobalVisibleRect(rect);
            StringBuilder sb = new StringBuilder();
            sb.append(a.a(-106235365724L));
            sb.append(event.getAction());
            sb.append(a.a(-170659875164L));
            final boolean result = false;
            // This feed is what lets onSingleTapUp see taps on the drawn buttons.
            gestureDetector.onTouchEvent(event);
            return result;
        });

        buttonsCache = new HashMap<>();
        // Each button slot is 20% of the screen width, for example 216 px on a 1080 px screen; the
        // field is static, so all instances share the last value.
        swipeWidth = (int) (ct.getResources().getDisplayMetrics().widthPixels * 0.20);

        // Attached last, after the touch listener and cache are set up.
        new ItemTouchHelper(this).attachToRecyclerView(this.recyclerView);
    }

    public static int swipeWidth;

    public interface OnSwipeListener {
        void onClick(int pos);
    }

    /**
     * -1 means no row is selected; onChildDraw may also store another negative position here.
     */
    public int selectedPosition = -1;

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            a.a(-46105823580L);
            boolean full = false;
            for (SwipeButton button : buttons) {
                float x = event.getX(), y = event.getY();

                // Buttons never drawn have null bounds and are skipped; the first hit runs its
                // listener, refreshes the selected row and ends the loop, so at most one button
                // fires per tap.
                boolean tap = button.bounds != null && button.bounds.contains(x, y);
                if (tap) {
                    button.listener.onClick(button.position);
                    full = true;
                }
                if (full) {
                    notifyItemChanged(selectedPosition);
                    break;
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent evt) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return true;
        }
    };

    public final GestureDetector gestureDetector;
    /**
     * Button lists built per adapter position while dragging; onSwiped clears the map.
     */
    public final Map<Integer, List<SwipeButton>> buttonsCache;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows are never reordered by dragging.
        return false;
    }

    public static class SwipeButton {
        public final OnSwipeListener listener;
        public final String title;
        public final int iconRes;
        public final int color;
        public final Context context;
        /**
         * Set by draw; null until the button is drawn once.
         */
        public RectF bounds; // hit area
        /**
         * Adapter position given to the listener on tap, set by draw.
         */
        public int position;

        public SwipeButton(Context context, String title, int icon, int color, OnSwipeListener listener) {
            this.context = context;
            this.title = title;
            this.iconRes = icon;
            this.color = color;
            this.listener = listener;
        }

        /**
         * Draws a rounded rectangle with a 12 dp radius in the button color, then the white title
         * and the icon if each fits the width. It then stores the rectangle and row for tap
         * matching.
         */
        public void draw(Canvas c, RectF bounding, int dataPosition) {
            Canvas canvas = c;
            Paint p = new Paint();
            p.setColor(this.color);
            canvas.drawRoundRect(bounding, (float) dpToPx(12), (float) dpToPx(12), p);
            p.setColor(-1);
            p.setTextSize(App.instance.spToPx(14.0F));
            Rect b = new Rect();
            float height = bounding.height(), width = bounding.width();
            // Draw action title
            String title = this.title;
            p.setTextAlign(Paint.Align.LEFT);
            int start = 0;
            int end = title.length();
            p.getTextBounds(title, start, end, b);
            // A title wider than the rectangle is skipped, not clipped.
            boolean fit = b.width() <= bounding.width();

            if (fit) {
                float middleX = width / 2.0f - (float) b.width() / 2.0f - (float) b.left;
                // middleX centers the text, correcting for the left bearing. yPos puts the
                // baseline 1.5 text heights above the bottom, less b.bottom: a 100 px box, 20 px
                // text and b.bottom 4 give 100 - 30 - 4 = 66 px down.
                float yPos = height - (float) b.height() * 1.5f - (float) b.bottom;
                canvas.drawText(title, bounding.left + middleX, bounding.top + yPos, p);
            }

            App app = App.instance;

            Bitmap icon = app.getBitmap(app.getAppContext(), this.iconRes);
            // The icon is centered horizontally, and its top sits 5/12 of its own height below the
            // rectangle's top; a 48 px icon starts 20 px down.
            if (icon != null && icon.getWidth() <= bounding.width()) {
                int w = icon.getWidth(), h = icon.getHeight();
                canvas.drawBitmap(icon,
                        (float) bounding.left + (width / 2.0f - (float) w / 2.0f),
                        (float) bounding.top + (float) h * 0.41666666f, p);
            }

            this.bounds = bounding;
            this.position = dataPosition;
        }

        public int dpToPx(int i) {
            // Uses xdpi, the physical horizontal density: xdpi 320 turns 12 dp into 24 px.
            return Math.round(this.context.getResources().getDisplayMetrics().xdpi / ((float)160) * (float)i);
        }
    }

    // The first button is always shown, the other two only for active subscriptions
    private List<SwipeButton> prepareButtonsList(int position) {
        List<SwipeButton> list = new ArrayList<>();
        // Throws ClassCastException when this is not a SubscriptionSwipeCallback.
        SubscriptionSwipeCallback callback = (SubscriptionSwipeCallback) this;
        a.a(-217702163482972L);
        SubscriptionsActivity activity = callback.activity;
        // Added first, so onChildDraw draws it at the far right.
        list.add(new SwipeButton(activity, activity.getString(R.string.j9), R.drawable.fv,
                ContextCompat.getColor(activity, R.color.c1),
                pos -> SubscriptionSwipeCallback.openAvatar(activity, pos)));
        // Reads the mode from the activity's shared item list at this adapter position, so that
        // list must match the adapter's order.
        if (SubscriptionsActivity.Companion.getItems().get(position).mode == SubscriptionStatus.ACTUAL.code) {
            list.add(new SwipeButton(activity, activity.getString(R.string.kx), R.drawable.gp,
                    ContextCompat.getColor(activity, R.color.ho),
                    pos -> SubscriptionSwipeCallback.openClock(activity, pos)));
            list.add(new SwipeButton(activity, activity.getString(R.string.io), R.drawable.f9,
                    ContextCompat.getColor(activity, R.color.a_),
                    pos -> SubscriptionSwipeCallback.openCharts(activity, pos)));
        }
        return list;
    }

    public final synchronized void notifyItemChanged(int i) {
        // Negative positions and a missing adapter are ignored.
        if (i > -1 && this.recyclerView.getAdapter() != null)
            this.recyclerView.getAdapter().notifyItemChanged(i);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int pos = viewHolder.getAdapterPosition();

        // The previously selected row is refreshed through the adapter when a different row is
        // swiped.
        if (this.selectedPosition != pos) {
            notifyItemChanged(this.selectedPosition);
        }

        this.selectedPosition = pos;
        // The swiped row's buttons come from the cache built while dragging it. The map is then
        // cleared, but this list object survives. If no list was cached, the current list is
        // emptied so no tap can hit.
        if (this.buttonsCache.containsKey(this.selectedPosition)) {
            this.buttons = this.buttonsCache.get(this.selectedPosition);
        } else {
            this.buttons.clear();
        }

        this.buttonsCache.clear();
    }

    @Override
    public void onChildDraw(
            Canvas canvas, RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder, float dX, float dY,
            int actionState, boolean isCurrentlyActive
    ) {
        int position = viewHolder.getAdapterPosition();
        float baseDx = dX;
        View view = viewHolder.itemView;
        // A row with no adapter position is stored as selected and drawn without any translation.
        if (position < 0) {
            this.selectedPosition = position;
            return;
        }

        // actionState 1 is ItemTouchHelper.ACTION_STATE_SWIPE and negative dX is leftward;
        // anything else keeps the default translation and no buttons.
        if (actionState == 1 && dX < 0) {
            List<SwipeButton> buttons = new ArrayList<>();
            if (!this.buttonsCache.containsKey(position)) {
                buttons = prepareButtonsList(position);
                this.buttonsCache.put(position, buttons);
            } else
                buttons = this.buttonsCache.get(position);

            // scale is the row's translation, dX × buttons × swipeWidth / row width. With 3
            // buttons, swipeWidth 216, a 1080 px row and dX -540, this gives -324 px. At dX equal
            // to minus the row width, the row moves buttons × swipeWidth.
            float scale = (((float) buttons.size() * dX) * (float) swipeWidth) / (float) view.getWidth();
            float swipingViewRight = (float) view.getRight(), delta = swipingViewRight;

            // Equal share per button: 324 / 3 = 108 px in that example.
            float buttonWidth = -1.0f * scale / (float) buttons.size();
            for (Object rightPos : buttons) {
                SwipeButton button = (SwipeButton)rightPos;
                // Buttons go right to left from the row's right edge. Each spans from left to
                // delta, shifted 12 dp left, inset 5 dp top and bottom and 4 dp at its right.
                float left = delta - buttonWidth;
                RectF rect = new RectF(
                        left - (float)dpToPx(12), (float)view.getTop() + (float)dpToPx(5),
                        delta - (float)dpToPx(4) - (float)dpToPx(12), (float)view.getBottom() - (float)dpToPx(5)
                );
                button.draw(canvas, rect, position);
                delta = left;
            }
            // Apply translation to the swiped view
            baseDx = scale;
        }
        // baseDx replaces dX, so the row moves only by scale and uncovers the drawn buttons.
        super.onChildDraw(canvas, recyclerView, viewHolder, baseDx, dY, actionState, isCurrentlyActive);
    }

    public int dpToPx(int i) {
        return Math.round(this.recyclerView.getContext().getResources().getDisplayMetrics().xdpi / ((float)160) * (float)i);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling at a tenth of the default escape velocity already counts as a swipe.
        return defaultValue * (float)0.1;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the cap on the swipe velocity the helper computes to five times the default.
        return defaultValue * (float)5;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A row counts as swiped once dragged half its width.
        return (float)0.5;
    }
}
