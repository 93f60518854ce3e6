/*
 * Collects unrelated static helpers: SHA-1 hex digests, channel construction from a capacity and
 * overflow strategy, closing with a pending error, recursive type-chain resolution, coroutine
 * wrapping and interception, indicator margin arithmetic, one-shot actions flagged in shared
 * preferences, and conversion of a download record into a CinemanaDownloadItem. getItemMargin
 * picks getStartMargin or getEndMargin, and both of those use computeOffset; closeFinally relies
 * on sneakyThrow to rethrow.
 */
package cc.evderen.downloader;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem;
import cc.evderen.cinemana.data.db.downloads.CombinedDownloadItem;
import cc.evderen.cinemana.data.db.downloads.SkippingDurationsDB;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import cc.evderen.cinemana.utils.download.IdleDownloadScope;

import java.io.Closeable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

public class DownloadHelpers implements pr2 {
    /**
     * Returns an empty string when fe4.a rejects str; otherwise hashes the bytes of str in the
     * platform default charset and prints each digest byte as two lowercase hex digits, so SHA-1's
     * 20 bytes give 40 characters.
     */
    public static String sha1Hex(String str) {
        if (fe4.a(str)) {
            byte[] digest;
            if (fe4.a("SHA-1") && fe4.a(str)) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                    messageDigest.update(str.getBytes());
                    digest = messageDigest.digest();
                } catch (NoSuchAlgorithmException e) {
                    digest = new byte[0];
                }
            } else {
                digest = new byte[0];
            }
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking makes byte -1 print as ff instead of the sign-extended ffffffff.
                builder.append(String.format(Locale.US, "%02x", Integer.valueOf(b & 0xff)));
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    // bit 1 of mask selects the default capacity, bit 2 the default overflow strategy
    public static py createChannel(int capacity, co onBufferOverflow, tm1 onUndeliveredElement, int mask) {
        co overflow;
        // Mask 3 forces capacity 0 with SUSPEND whatever was passed, giving qr3; mask 2 with
        // capacity 5 gives xc(5, SUSPEND).
        if ((mask & 1) != 0) {
            capacity = 0;
        }
        if ((mask & 2) != 0) {
            overflow = co.SUSPEND;
        } else {
            overflow = onBufferOverflow;
        }
        // -2 is only resolved here and then reaches the final return: py.a.a under SUSPEND, else
        // 1, so -2 with DROP_OLDEST becomes xc(1, DROP_OLDEST) rather than xa0.
        if (capacity == -2) {
            if (overflow == co.SUSPEND) {
                Objects.requireNonNull(py.d);
                capacity = py.a.a;
            } else {
                capacity = 1;
            }
        } else if (capacity == -1) {
            if (overflow != co.SUSPEND) {
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
            }
            return new xa0(null);
        } else if (capacity == 0) {
            // Capacity 0 with a non-suspending strategy is built as xc with capacity 1.
            return (overflow == co.SUSPEND ? new qr3(null) : new xc(1, overflow, null));
        } else if (capacity != Integer.MAX_VALUE) {
            // Capacity 1 with DROP_OLDEST returns the same xa0 as -1; any other value except
            // Integer.MAX_VALUE goes to xc with the capacity unchanged.
            return (capacity != 1 || overflow != co.DROP_OLDEST) ? new xc(capacity, overflow, null) : new xa0(null);
        } else {
            return new ai2(null);
        }
        return new xc(capacity, overflow, null);
    }


    public static final fi1 appendName(fi1 fqName, String str) {
        return fqName.c(hw2.u(str));
    }

    public static final fi1 childSafeName(gi1 parent, String str) {
        fi1 child = parent.c(hw2.u(str)).i();
        j32.d(child, "child(Name.identifier(name)).toSafe()");
        return child;
    }

    /**
     * Without a cause, close failures propagate unchanged; with one, a close failure is handed to
     * kf5.a together with cause and not thrown, and cause itself is never thrown here. Escaping
     * throwables, checked ones included, go through sneakyThrow unwrapped.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    kf5.a(cause, closeError);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null when any step fails or a constructor is met twice. visited is shared by the
     * whole recursion and never pruned, so it stops cycles (A to B to A yields null) but also
     * fails a constructor reached again by a second path; each top-level call needs a fresh set.
     */
    public static final te2 resolveChain(xt4 context, te2 type, HashSet<us4> visited) {
        us4 constructor = context.K(type);
        if (!visited.add(constructor)) {
            return null;
        }
        mt4 parameter = context.U(constructor);
        // With a parameter, the result comes from resolving that parameter's type, returned as is
        // when k accepts it or Q rejects the original type, and otherwise passed through e0.
        if (parameter != null) {
            te2 resolved = resolveChain(context, context.x(parameter), visited);
            if (resolved == null) {
                return null;
            }
            if (context.k(resolved) || !context.Q(type)) {
                return resolved;
            }
            return context.e0(resolved);
        } else if (!context.m(constructor)) {
            return type;
        } else {
            te2 next = context.h0(type);
            if (next == null) {
                return null;
            }
            te2 nextResolved = resolveChain(context, next, visited);
            if (nextResolved == null) {
                return null;
            }
            // If k rejects the original type the resolved tail is returned; otherwise the original
            // is kept when the tail satisfies k or is a d74 accepted by a0, and only then is e0
            // applied to the tail.
            if (!context.k(type)) {
                return nextResolved;
            }
            if (context.k(nextResolved) || ((nextResolved instanceof d74) && context.a0((d74) nextResolved))) {
                return type;
            }
            return context.e0(nextResolved);
        }
    }

    /**
     * A bj builds the continuation itself via r. Otherwise an anonymous state machine is returned
     * without running anything: its first t call invokes block with receiver and itself as
     * continuation, a second call returns the resumed result, and a third throws
     * IllegalStateException.
     */
    public static final <R, T> ud0<qv4> createCoroutine(hn1<? super R, ? super ud0<? super T>, ? extends Object> block, R receiver, ud0<? super T> completion) {
        ud0<qv4> coroutine;
        j32.e(block, "<this>");
        j32.e(completion, "completion");
        if (block instanceof bj) {
            coroutine = ((bj) block).r(receiver, completion);
        } else {
            me0 context = completion.a();
            // A context equal to s21.r uses the bt3 base, built from completion alone; any other
            // context is passed to xd0 along with completion.
            if (context == s21.r) {
                coroutine = new bt3((ud0) completion) {
                    int label;

                    @Override
                    public Object t(Object result) {
                        int state = this.label;
                        if (state == 0) {
                            this.label = 1;
                            j96.i(result);
                            hn1 function = block;
                            gt4.c(function, 2);
                            return ((hn1) function).o(receiver, this);
                        } else if (state == 1) {
                            this.label = 2;
                            j96.i(result);
                            return result;
                        } else {
                            throw new IllegalStateException("This coroutine had already completed".toString());
                        }
                    }
                };
            } else {
                coroutine = new xd0((ud0) completion, context) {
                    int label;

                    @Override
                    public Object t(Object result) {
                        int state = this.label;
                        if (state == 0) {
                            this.label = 1;
                            j96.i(result);
                            hn1 function = block;
                            gt4.c(function, 2);
                            return ((hn1) function).o(receiver, this);
                        } else if (state == 1) {
                            this.label = 2;
                            j96.i(result);
                            return result;
                        } else {
                            throw new IllegalStateException("This coroutine had already completed".toString());
                        }
                    }
                };
            }
        }
        return coroutine;
    }

    public static final he2 getDescriptor(ae2 finder, v20 classId) {
        j32.e(finder, "<this>");
        ae2.a result = finder.c(classId);
        if (result == null) {
            return null;
        }
        return result.a();
    }

    public static final String simpleNameOf(Object obj) {
        return obj.getClass().getSimpleName();
    }
    public static int getItemMargin(r02 pagerConfig, int i) {
        // A null config gives 0; horizontal configs take the start margin, all others the end
        // margin.
        if (pagerConfig != null) {
            return (pagerConfig.b() == n83.HORIZONTAL) ? getStartMargin(pagerConfig, i) : getEndMargin(pagerConfig, i);
        }
        return 0;
    }
    public static final String identityHexString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }


    /**
     * Each item sits at radius + stroke/2 past the running offset, and the offset then advances by
     * that coordinate plus stroke/2, radius and padding. With radius 5, stroke 2 and padding 4,
     * item 0 is at 6, the offset becomes 16, and item 1 is at 22. stroke/2 truncates, so stroke 3
     * adds 1 per side.
     */
    public static int computeOffset(r02 pagerConfig, int i) {
        int count = pagerConfig.s;
        int stroke = pagerConfig.i;
        int radius = pagerConfig.c;
        int padding = pagerConfig.d;
        int offset = 0;
        for (int j = 0; j < count; j++) {
            int coordinate = radius + (stroke / 2) + offset;
            if (i == j) {
                return coordinate;
            }
            offset = coordinate + (stroke / 2) + radius + padding;
        }
        // An index outside 0..count-1 never matches, so the total extent is returned instead, plus
        // two radii under e8.DROP; count 0 gives 0 or 2 * radius.
        return pagerConfig.a() == e8.DROP ? offset + (radius * 2) : offset;
    }

    public static final <T> gv<T> getOrCreateCancellable(ud0<? super T> continuation) {
        // Only an au0 can supply an existing gv, reused when its C() is true; every other case
        // allocates a new gv with argument 2.
        boolean dispatched = continuation instanceof au0;
        gv result = null;
        if (!dispatched) {
            return new gv<>(continuation, 2);
        }
        gv<?> existing = ((au0) continuation).o();
        if (existing != null) {
            if (!existing.C()) {
                existing = null;
            }
            if (existing != null) {
                result = existing;
            }
        }
        return result == null ? new gv<>(continuation, 2) : result;
    }
    public static final String getStringFromView(View view, int i) {
        String string = view.getContext().getString(i);
        j32.d(string, "context.getString(stringRes)");
        return string;
    }
    public static int getEndMargin(r02 pagerConfig, int i) {
        // Horizontal uses c, tripled under e8.DROP; vertical uses computeOffset for item i; f is
        // then added. With c 5 and f 2, a horizontal DROP config gives 17.
        return pagerConfig != null ? ((pagerConfig.b() == n83.HORIZONTAL) ? ((pagerConfig.a() == e8.DROP) ? (pagerConfig.c * 3) : pagerConfig.c) : computeOffset(pagerConfig, i)) + pagerConfig.f : 0;
    }
    public static int getStartMargin(r02 pagerConfig, int i) {
        // Mirrors getEndMargin with the axes swapped: horizontal uses computeOffset, vertical uses
        // c or 3c, and e is added instead of f.
        return pagerConfig != null ? ((pagerConfig.b() == n83.HORIZONTAL) ? computeOffset(pagerConfig, i) : (pagerConfig.a() == e8.DROP) ? pagerConfig.c * 3 : pagerConfig.c) + pagerConfig.e : 0;
    }
    public static final void launchIdleDownloadScope(Fragment fragment, VideoModel videoModel, tm1<? super IdleDownloadScope, qv4> block) {
        j32.e(fragment, "<this>");
        block.invoke(new IdleDownloadScope(videoModel, fragment));
    }
    public static final <T> ud0<T> intercepted(ud0<? super T> continuation) {
        xd0 continuationImpl;
        j32.e(continuation, "<this>");
        if (continuation instanceof xd0) {
            continuationImpl = (xd0) continuation;
        } else {
            continuationImpl = null;
        }
        // The assignment in the condition loads the cached t, so a continuation intercepted before
        // is returned with no new lookup. On first use the context's interceptor wraps it, or it
        // is used as is, and the result is cached in t. Anything that is not an xd0 passes through
        // unchanged.
        if (continuationImpl != null && (continuation = continuationImpl.t) == null) {
            me0 context = continuationImpl.a();
            int i = yd0.e;
            yd0 interceptor = context.get(yd0.a.r);
            if (interceptor == null) {
                continuation = (ud0) continuationImpl;
            } else {
                continuation = interceptor.r(continuationImpl);
            }
            continuationImpl.t = (ud0<Object>) continuation;
        }
        return (ud0<T>) (ud0) continuation;
    }

    /**
     * action runs only while the preference keyed by str is false; the flag is set only after
     * action completes without throwing, so a failure captured by j96.b leaves it unset and action
     * runs again on the next call. A new f73 is returned either way, and e73.b must be initialised
     * before any call.
     */
    public static final f73 runOnce(String str, rm1<qv4> action) {
        f73 result = new f73(str, null);
        SharedPreferences sharedPreferences = e73.b;
        if (sharedPreferences != null) {
            if (!sharedPreferences.getBoolean(str, false)) {
                Object obj;
                try {
                    obj = action.invoke();
                } catch (Throwable th) {
                    obj = j96.b(th);
                }
                if (!(obj instanceof dt3.a)) {
                    qv4 unit = (qv4) obj;
                    SharedPreferences sharedPreferences2 = e73.b;
                    if (sharedPreferences2 != null) {
                        sharedPreferences2.edit().putBoolean(str, true).apply();
                    } else {
                        j32.l("preference");
                        throw null;
                    }
                }
            }
            return result;
        }
        j32.l("preference");
        throw null;
    }

    /**
     * An au0 formats itself; others show their toString, an @ and the identity hash in hex. If
     * toString throws, the failure is caught and the class name replaces it.
     */
    public static final String continuationToString(ud0<?> continuation) {
        Object obj;
        if (continuation instanceof au0) {
            return continuation.toString();
        }
        try {
            obj = continuation + "@" + identityHexString(continuation);
        } catch (Throwable th) {
            obj = j96.b(th);
        }
        if (dt3.a(obj) != null) {
            obj = continuation.getClass().getName() + "@" + identityHexString(continuation);
        }
        return (String) obj;
    }

    public static final CinemanaDownloadItem toCinemanaDownloadItem(pw0 download, CombinedDownloadItem combinedDownloadItem) {
        j32.e(download, "<this>");

        // When combinedDownloadItem is null the kind compared is null and every metadata field
        // takes a default: empty string, 0, "0" for rootEpisode, false, or a new
        // SkippingDurationsDB. For kind "2" download.u is split on spaces, reduced by m50.W with 2
        // and rejoined with single spaces. download.y is divided by 1024 twice in float, so
        // 5,242,880 becomes 5.0 before d91.e and the int cast; the path comes from re4.h0 with
        // "/downloads/".
        return new CinemanaDownloadItem(
                download.s,
                download.r,
                (j32.a(combinedDownloadItem == null ? null : combinedDownloadItem.cinemanaDownloadItem.kind, "2")
                        ? m50.g0(
                        m50.W(
                                re4.e0(
                                        download.u,
                                        new String[]{" "},
                                        false,
                                        0,
                                        6
                                ),
                                2
                        ),
                        " ",
                        null, null, 0, null, null, 62
                )
                        : download.u
                ),
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.stars,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.kind,
                (int) d91.e(download.y / 1024.0f / 1024.0f),
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.season,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.imgObjUrl,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.filmRating,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.tvShowRating,
                re4.h0(download.x, "/downloads/", null, 2),
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.episodeNumber,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.special,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.useParentImg,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.parentSkipping,
                combinedDownloadItem == null ? 0 : combinedDownloadItem.cinemanaDownloadItem.collectionID,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.imgThumbObjUrl,
                combinedDownloadItem == null ? new SkippingDurationsDB(null, null, 3) : combinedDownloadItem.cinemanaDownloadItem.skippingDurations,
                combinedDownloadItem == null ? "" : combinedDownloadItem.cinemanaDownloadItem.qualityName,
                combinedDownloadItem == null ? "0" : combinedDownloadItem.cinemanaDownloadItem.rootEpisode,
                combinedDownloadItem == null ? false : combinedDownloadItem.cinemanaDownloadItem.hasIntroSkipping,
                null,
                download.B,
                2097152
        );
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and unchecked, so it never fails and a checked exception escapes
        // undeclared; the RuntimeException return type lets callers write throw sneakyThrow(e)
        // even though it never returns.
        throw (T) thrown;
    }
}
