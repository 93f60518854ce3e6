package cc.evderen.downloader;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Wraps one payload whose type is chosen by kind and stored in data. Each method casts data to the
 * type it needs, so a call made on a wrapper of another kind throws ClassCastException. For
 * example, the bundle accessors work only on a PersistableBundle, add2, spread and size5 only on
 * the kind 4 list, appendArguments only on kind 3, and the attribute readers only on kind 2.
 */
public class TypedWrapper implements ValueStore {
    /**
     * The kind values are 1 for JSONObject, 2 for PagerConfig, 3 for ArgumentFormatter, 4 for
     * ArrayList, 5 for Holder and 6 for ExecutorPool. The (kind, options) constructor also stores
     * a PersistableBundle for any kind other than 1 or 6.
     */
    public int kind;
    public Object data;

    public TypedWrapper(PagerConfig data) {
        kind = 2;
        this.data = data;
    }

    public TypedWrapper(JSONObject data) {
        kind = 1;
        this.data = data;
    }

    public TypedWrapper(ArgumentFormatter data) {
        kind = 3;
        this.data = data;
    }

    public TypedWrapper(int initialCapacity) {
        kind = 4;
        this.data = new ArrayList(initialCapacity);
    }

    public TypedWrapper(Holder data) {
        kind = 5;
        this.data = data;
    }

    /**
     * Kind 1 gets an empty JSONObject and kind 6 gets a pool of five threads with a five-minute
     * timeout. Every other kind gets an empty PersistableBundle, which the bundle accessors below
     * need.
     */
    public TypedWrapper(int kind, Options options) {
        this.kind = kind;
        switch (kind) {
            case 1:
                data = new JSONObject();
                break;
            case 6:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                int numberOfThreads = 5;
                KotlinIntrinsics.checkParameterNotNull(timeUnit, "timeUnit");
                long timeout = 5L;
                data = new ExecutorPool(TaskScheduler.INSTANCE, numberOfThreads, timeout, timeUnit);
                break;
            default:
                data = new PersistableBundle();
                break;
        }
    }

    public TypedWrapper(ExecutorPool data) {
        kind = 6;
        this.data = data;
    }

    /**
     * This delegates to the ExecutorPool constructor, which already sets kind to 6. The pool is
     * built from the given size and timeout.
     */
    public TypedWrapper(int poolSize, long timeout, TimeUnit timeUnit) {
        this(new ExecutorPool(TaskScheduler.INSTANCE, poolSize, timeout, timeUnit));
        this.kind = 6;
        KotlinIntrinsics.checkParameterNotNull(timeUnit, "timeUnit");
    }

    @Override
    public String toString() {
        // Only kind 1 gets a custom description. Other kinds fall back to Object's default text.
        switch (this.kind) {
            case 1:
                return "ImmutableJSONObject{jsonObject=" + (JSONObject) this.data + '}';
            default:
                return super.toString();
        }
    }

    @Override
    public void putString2(String key, String value) {
        ((PersistableBundle) this.data).putString(key, value);
    }

    @Override
    public boolean getBoolean2(String key, boolean defValue) {
        return ((PersistableBundle) this.data).getBoolean(key, defValue);
    }

    @Override
    public void putLong2(String key, Long value) {
        ((PersistableBundle) this.data).putLong(key, value);
    }

    @Override
    public Long getLong2(String key) {
        // PersistableBundle.getLong returns 0 for a missing key, so a stored 0 and an absent key
        // look the same here. Use containsKey2 to tell them apart.
        return ((PersistableBundle) this.data).getLong(key);
    }

    @Override
    public Object getBundle() {
        return (PersistableBundle) data;
    }

    @Override
    public Integer getInt2(String key) {
        // As with getLong2, a missing key yields 0. getString2, by contrast, yields null.
        return ((PersistableBundle) this.data).getInt(key);
    }

    @Override
    public String getString2(String key) {
        return ((PersistableBundle) this.data).getString(key);
    }

    @Override
    public boolean containsKey2(String key) {
        return ((PersistableBundle) this.data).containsKey(key);
    }

    public void add2(Object value) {
        ((ArrayList) this.data).add(value);
    }

    /**
     * A null argument is ignored. The Collection check must come before Iterable, because every
     * Collection is Iterable, and it lets the whole collection be added in one addAll. Primitive
     * arrays such as int[] are not Object[] and match none of the branches, so they throw. For
     * example, a list of size 3 spread with a two-element Object[] grows to size 5.
     */
    public void spread(Object obj) {
        if (obj == null) {
            return;
        }

        if (obj instanceof Object[]) {
            Object[] values = (Object[]) obj;
            if (values.length > 0) {
                ((ArrayList) this.data).ensureCapacity(((ArrayList) this.data).size() + values.length);
                Collections.addAll((ArrayList) this.data, values);
            }
        } else if (obj instanceof Collection) {
            ((ArrayList) this.data).addAll((Collection) obj);
        } else if (obj instanceof Iterable) {
            for (Object value : (Iterable<?>) obj) {
                ((ArrayList) this.data).add(value);
            }
        } else if (obj instanceof Iterator) {
            Iterator<?> iterator = (Iterator<?>) obj;
            while (iterator.hasNext()) {
                ((ArrayList) this.data).add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + obj.getClass());
        }
    }

    /**
     * The section is appended only when the formatted text is non-empty. So an empty bundle, a
     * formatter that returns null, or a failure all add nothing.
     */
    public StringBuilder appendArguments(StringBuilder builder, Bundle bundle) {
        String args = formatBundle(bundle, (ArgumentFormatter) data);
        if (!StringChecks.isEmpty(args)) {
            builder.append("arguments:")
                    .append('\n')
                    .append(args)
                    .append('\n');
        }
        return builder;
    }

    public StringBuilder appendCurrentScreen(StringBuilder builder, ScreenInfo screenInfo) {
        builder.append("Current Screen").append('\n');
        builder.append("----------------").append('\n');
        appendScreen(builder, screenInfo);
        return builder;
    }

    /**
     * A null previous screen appends nothing. Otherwise the block ends with an empty line, which
     * separates it from what follows.
     */
    public StringBuilder appendPreviousScreen(StringBuilder builder, ScreenInfo screenInfo) {
        if (screenInfo != null) {
            builder.append("Previous Screen").append('\n');
            builder.append("----------------").append('\n');
            appendScreen(builder, screenInfo);
            builder.append("").append('\n');
        }
        return builder;
    }

    public StringBuilder appendScreen(StringBuilder builder, ScreenInfo screenInfo) {
        builder.append(KotlinIntrinsics.concat("Class: ", screenInfo.className)).append('\n');
        builder.append(KotlinIntrinsics.concat("Name: ", screenInfo.name)).append('\n');
        return builder;
    }

    /**
     * An empty map returns "" without calling the formatter. A null result becomes "". Any
     * Throwable, including one from bundleToMap, is logged under the navigation_event tag and
     * swallowed, returning "".
     */
    public String formatBundle(Bundle args, ArgumentFormatter formatter) {
        try {
            Map<String, Object> argsMap = Dimens.bundleToMap(args);
            if (argsMap.isEmpty()) {
                return "";
            } else {
                String formatted;
                if ((formatted = formatter.format(argsMap)) == null) {
                    formatted = "";
                }

                return formatted;
            }
        } catch (Throwable e) {
            String message;
            if ((message = e.getMessage()) == null) {
                message = "";
            }

            Log.e("navigation_event", message);
            return "";
        }
    }


    /**
     * The numbers are attribute indexes into the styled array. If nothing is set, the defaults are
     * autoplay off, a 350 ms duration (negatives become 0), effect 0 (NONE), auto mode 1 (Off), no
     * looping and a 3000 ms interval.
     */
    public void readPagerAttributes(TypedArray attributes) {
        boolean autoPlay = attributes.getBoolean(7, false);
        long autoPlayAnimationDuration = attributes.getInt(0, 350);
        if (autoPlayAnimationDuration < 0)
            autoPlayAnimationDuration = 0;
        TransitionEffect type = toTransitionEffect(attributes.getInt(1, 0));
        AutoMode autoMode = toAutoMode(attributes.getInt(11, 1));
        boolean slideLoop = attributes.getBoolean(5, false);
        long slideInterval = attributes.getInt(6, 3000);
        PagerConfig data = (PagerConfig) this.data;
        data.animationDuration = autoPlayAnimationDuration;
        data.autoPlay = autoPlay;
        data.transitionEffect = type;
        data.autoMode = autoMode;
        data.slideLoop = slideLoop;
        data.slideInterval = slideInterval;
    }

    /**
     * When an attribute is unset, the parsed default colors apply.
     */
    public void readColorAttributes(TypedArray attributes) {
        int mNormalColor = attributes.getColor(16, Color.parseColor("#33ffffff"));
        int mSelectedColor = attributes.getColor(14, Color.parseColor("#ffffff"));
        PagerConfig data = (PagerConfig) this.data;
        data.normalColor = mNormalColor;
        data.selectedColor = mSelectedColor;
    }

    /**
     * An unset count (-1) becomes 3. The selected position is clamped to 0 through count - 1; with
     * a count of 3 and 5 requested, it becomes 2. A count of 0 or below skips the upper clamp. The
     * selected, selecting and last-selected positions all start at the same index.
     */
    public void readIndicatorAttributes(TypedArray attributes) {
        int animationDrawableId = attributes.getResourceId(17, -1);
        boolean interaction = attributes.getBoolean(2, true);
        boolean interactiveAnimation = attributes.getBoolean(4, false);
        int indicatorCount = attributes.getInt(3, -1);
        if (indicatorCount == -1)
            indicatorCount = 3;
        int selectedPosition = attributes.getInt(13, 0);
        if (selectedPosition < 0)
            selectedPosition = 0;
        else if (indicatorCount > 0 && selectedPosition > indicatorCount - 1)
            selectedPosition = indicatorCount - 1;
        PagerConfig data = (PagerConfig) this.data;
        data.animationDrawableId = animationDrawableId;
        data.interaction = interaction;
        data.interactiveAnimation = interactiveAnimation;
        data.indicatorCount = indicatorCount;
        data.selectedPosition = selectedPosition;
        data.selectingPosition = selectedPosition;
        data.lastSelectedPosition = selectedPosition;
    }

    /**
     * Radius and padding default to 6 dp and 8 dp and are clamped at 0. The scale is clamped to
     * 0.3 through 1, so 1.4 becomes 1. The stroke is capped at the radius, so radius 4 with stroke
     * 6 gives 4. The stroke check reads the stored transition effect, so readPagerAttributes must
     * run first, or the effect already stored decides the stroke.
     */
    public void readOrientationAttributes(TypedArray attributes) {
        Orientation orientation = attributes.getInt(8, 0) == 0 ?
                Orientation.HORIZONTAL : Orientation.VERTICAL;
        int radius = (int) attributes.getDimension(10, Dimens.dpToPx(6));
        if (radius < 0)
            radius = 0;
        int padding = (int) attributes.getDimension(9, Dimens.dpToPx(8));
        if (padding < 0)
            padding = 0;
        float scaleFactor = attributes.getFloat(12, 0.7f);;
        if (scaleFactor < 0.3f)
            scaleFactor = 0.3f;
        else if (scaleFactor > 1f)
            scaleFactor = 1f;
        int strokeWidth = (int) attributes.getDimension(15, Dimens.dpToPx(1));
        if (strokeWidth > radius) {
            strokeWidth = radius;
        }

        PagerConfig data = (PagerConfig) this.data;
        // Only the fill effect draws a stroke.
        if (data.getTransitionEffect() != TransitionEffect.FILL)
            strokeWidth = 0;
        data.radius = radius;
        data.orientation = orientation;
        data.padding = padding;
        data.scaleFactor = scaleFactor;
        data.strokeWidth = strokeWidth;
    }

    /**
     * Values 1 to 9 map to named effects. Anything else, including the attribute default of 0,
     * gives NONE.
     */
    public TransitionEffect toTransitionEffect(int value) {
        TransitionEffect effect;
        switch (value) {
            case 1:
                effect = TransitionEffect.COLOR;
                break;
            case 2:
                effect = TransitionEffect.SCALE;
                break;
            case 3:
                effect = TransitionEffect.WORM;
                break;
            case 4:
                effect = TransitionEffect.SLIDE;
                break;
            case 5:
                effect = TransitionEffect.FILL;
                break;
            case 6:
                effect = TransitionEffect.THIN_WORM;
                break;
            case 7:
                effect = TransitionEffect.DROP;
                break;
            case 8:
                effect = TransitionEffect.SWAP;
                break;
            case 9:
                effect = TransitionEffect.SCALE_DOWN;
                break;
            default:
                effect = TransitionEffect.NONE;
        }

        return effect;
    }

    /**
     * 0 maps to On and 1 to Off. Any other value gives Auto, and the attribute default of 1 yields
     * Off.
     */
    public AutoMode toAutoMode(int value) {
        AutoMode mode;
        switch (value) {
            case 0:
                mode = AutoMode.On;
                break;
            case 1:
                mode = AutoMode.Off;
                break;
            default:
                mode = AutoMode.Auto;
        }

        return mode;
    }

    public int size5() {
        return ((ArrayList) this.data).size();
    }
}
