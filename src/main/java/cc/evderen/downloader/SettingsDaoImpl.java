/*
 * Stores and loads per-user settings in the settings table, flattening a SettingsEntity into
 * fourteen columns whose filter_, app_ and subtitles_ prefixes mark its three nested parts. The
 * constructor prepares a whole-row insert adapter, a whole-row update adapter and one
 * single-column UPDATE per setter. Each write method binds values through the shared converter
 * fields and runs its statement inside a transaction, from a callable handed to
 * CoroutinesRoom.execute. getSettings reads one matching row once, while getAllSettings returns a
 * Flow that reruns its query. Both readers rebuild a nested part only when at least one of its
 * columns is non-null.
 */
package cc.evderen.downloader;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cc.evderen.cinemana.data.db.settings.AppSettingsEntity;
import cc.evderen.cinemana.data.db.settings.FilterSettingsEntity;
import cc.evderen.cinemana.data.db.settings.SettingsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every suspending method wraps its work in a Callable and returns whatever CoroutinesRoom.execute
 * returns for the caller's Continuation; only getAllSettings returns a Flow instead. Column names,
 * placeholder order and converter choice must agree across the adapters, setters and readers
 * below, so changing one column means touching all of them.
 */
public final class SettingsDaoImpl implements SettingsDao {
    /**
     * Shared by every method: writes open and close transactions on it, and both readers run their
     * cursors against it through DBUtil.query.
     */
    public final RoomDatabase database;

    /**
     * Writes a complete SettingsEntity with INSERT OR REPLACE; insertSettings is its only user.
     */
    public final EntityInsertionAdapter<SettingsEntity> insertionAdapter;

    /**
     * Rewrites all fourteen columns of the row whose userId matches the entity's own;
     * updateSettings is its only user.
     */
    public final EntityDeletionOrUpdateAdapter<SettingsEntity> updateAdapter;

    /**
     * Each SharedSQLiteStatement field from here down holds one fixed UPDATE text for a single
     * column. The matching setter acquires it, binds its arguments and executes it in a
     * transaction. Afterwards the setter clears the statement's lock flag when the acquired
     * statement is the cached one.
     */
    public final SharedSQLiteStatement updateParentalLevelStatement;

    public final SharedSQLiteStatement updateSubtitleFontFamilyStatement;

    public final SharedSQLiteStatement updateSubtitleFontScaleStatement;

    public final SharedSQLiteStatement updateSubtitleEdgeStatement;

    public final SharedSQLiteStatement updateSubtitleEdgeColorStatement;

    public final SharedSQLiteStatement updateSubtitleColorStatement;

    public final SharedSQLiteStatement updateSubtitleBackgroundColorStatement;

    public final SharedSQLiteStatement updateSkipInAppropriateScenesStatement;

    public final SharedSQLiteStatement updateSeekPeriodStatement;

    public final SharedSQLiteStatement updateShowContentWithNoSubtitleStatement;

    public final SharedSQLiteStatement updateShowSubtitlesStatement;

    /**
     * Its UPDATE has no userId condition, so setTheme changes app_theme in every row, not just one
     * user's.
     */
    public final SharedSQLiteStatement updateThemeStatement;

    /**
     * Like the theme statement, this UPDATE has no WHERE clause and rewrites app_language for all
     * users at once.
     */
    public final SharedSQLiteStatement updateLanguageStatement;

    /**
     * Each converter below is a single instance shared by the insert and update adapters, the
     * setters and the readers, so a column is encoded and decoded through the same object. The
     * theme column is the one exception on the read side: both readers decode it inline instead of
     * calling themeConverter.
     */
    public final ParentalLevelConverter parentalLevelConverter = new ParentalLevelConverter(20);

    public final LanguageConverter languageConverter = new LanguageConverter(13);

    public final ThemeConverter themeConverter = new ThemeConverter(6);

    public final SubtitleEdgeConverter subtitleEdgeConverter = new SubtitleEdgeConverter(5);

    /**
     * toDbValue yields a double that is bound with bindDouble, while the readers fetch the column
     * with getFloat before calling fromDbValue, so a stored scale comes back at float precision.
     */
    public final SubtitleFontScaleConverter fontScaleConverter = new SubtitleFontScaleConverter(13);

    public final SubtitleFontFamilyConverter fontFamilyConverter = new SubtitleFontFamilyConverter(14);

    /**
     * Only builds the adapters and statements; createQuery supplies each SQL text and no query
     * runs here. Every object is tied to __db, the same database kept in the database field.
     */
    public SettingsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SettingsEntity>(__db) {
            @Override
            public String createQuery() {
                // Fourteen placeholders in the listed column order. bind must fill them as 1
                // userId, 2 to 4 the filter part, 5 to 8 the app part and 9 to 14 the subtitle
                // part. With OR REPLACE, SQLite deletes an existing row that conflicts on a
                // uniqueness constraint and then inserts this one, so a conflicting insert
                // replaces the old row instead of failing.
                return "INSERT OR REPLACE INTO `settings` (`userId`,`filter_parentalLevel`,`filter_skipInAppropriateScenes`,`filter_showContentWithNoSubtitle`,`app_language`,`app_theme`,`app_seekPeriod`,`app_showSubtitles`,`subtitles_subtitleColor`,`subtitles_subtitleEdgeColor`,`subtitles_subtitleBackgroundColor`,`subtitles_subtitleEdge`,`subtitles_subtitleFontScale`,`subtitles_subtitleFontFamily`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the statement from one entity. A nested part that is null binds NULL into
            // every one of its columns. The readers rely on that and rebuild the part as null when
            // all its columns are NULL, so an entity saved with no subtitle settings loads back
            // with none.
            @Override
            public void bind(SupportSQLiteStatement stmt, SettingsEntity value) {
                // A null userId is stored as SQL NULL rather than as text.
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                if (value.filterSettings != null) {
                    final String tmpOf_filterSettings;
                    // The parental level goes through the converter as text. A null result binds
                    // NULL into column 2, while columns 3 and 4 are still written as numbers.
                    tmpOf_filterSettings = parentalLevelConverter.toDbValue(value.filterSettings.parentalLevel);
                    if (tmpOf_filterSettings == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, tmpOf_filterSettings);
                    }
                    final int _tmp;
                    // Booleans are stored as integers: true becomes 1 and false becomes 0. The
                    // readers turn any non-zero value back into true.
                    _tmp = value.filterSettings.skipInAppropriateScenes ? 1 : 0;
                    stmt.bindLong(3, _tmp);
                    final int _tmp_1;
                    _tmp_1 = value.filterSettings.showContentWithNoSubtitle ? 1 : 0;
                    stmt.bindLong(4, _tmp_1);
                } else {
                    stmt.bindNull(2);
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                }
                if (value.appSettings != null) {
                    // The language is stored as the converter's text, or as NULL when the
                    // converter returns null.
                    final String __converter_db_string = languageConverter.toDbValue(value.appSettings.language);
                    if (__converter_db_string == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, __converter_db_string);
                    }
                    final long _tmp_2;
                    // themeConverter returns a long, so while the app part is present the theme is
                    // always bound as a number, with no null branch.
                    _tmp_2 = themeConverter.toDbValue(value.appSettings.theme);
                    stmt.bindLong(6, _tmp_2);
                    // The seek period is an int stored unchanged.
                    stmt.bindLong(7, value.appSettings.seekPeriod);
                    final int _tmp_3;
                    _tmp_3 = value.appSettings.showSubtitles ? 1 : 0;
                    stmt.bindLong(8, _tmp_3);
                } else {
                    // Without an app part, columns 5 to 8 all become NULL. In the writes shown
                    // here, this is the only way app_theme holds NULL, since a present part and
                    // setTheme both bind a number.
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                }
                if (value.subtitlesSettings != null) {
                    // Colour ints are widened to long, which keeps their value. A negative int
                    // such as -16777216 is stored as that same negative number, and getInt in the
                    // readers returns it intact.
                    stmt.bindLong(9, value.subtitlesSettings.subtitleColor);
                    stmt.bindLong(10, value.subtitlesSettings.subtitleEdgeColor);
                    stmt.bindLong(11, value.subtitlesSettings.subtitleBackgroundColor);
                    final long _tmp_4;
                    // The subtitle edge is stored as the long the converter returns.
                    _tmp_4 = subtitleEdgeConverter.toDbValue(value.subtitlesSettings.subtitleEdge);
                    stmt.bindLong(12, _tmp_4);
                    final double _tmp_5;
                    _tmp_5 = fontScaleConverter.toDbValue(value.subtitlesSettings.subtitleFontScale);
                    // The font scale is stored as a REAL through bindDouble.
                    stmt.bindDouble(13, _tmp_5);
                    final String _tmp_6;
                    _tmp_6 = fontFamilyConverter.toDbValue(value.subtitlesSettings.subtitleFontFamily);
                    // A null font family string from the converter becomes NULL in column 14.
                    if (_tmp_6 == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmp_6);
                    }
                } else {
                    // All six subtitle columns go NULL together, which is the exact pattern the
                    // readers treat as having no subtitle settings.
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                }
            }
        };
        new AtomicBoolean(false);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SettingsEntity>(__db) {
            @Override
            public String createQuery() {
                // Sets every column, userId included, and picks the row by the same userId, so the
                // key is written back unchanged. OR REPLACE tells SQLite to delete any other row
                // that a new value would collide with on a uniqueness constraint, instead of
                // aborting the update.
                return "UPDATE OR REPLACE `settings` SET `userId` = ?,`filter_parentalLevel` = ?,`filter_skipInAppropriateScenes` = ?,`filter_showContentWithNoSubtitle` = ?,`app_language` = ?,`app_theme` = ?,`app_seekPeriod` = ?,`app_showSubtitles` = ?,`subtitles_subtitleColor` = ?,`subtitles_subtitleEdgeColor` = ?,`subtitles_subtitleBackgroundColor` = ?,`subtitles_subtitleEdge` = ?,`subtitles_subtitleFontScale` = ?,`subtitles_subtitleFontFamily` = ? WHERE `userId` = ?";
            }

            // Binds placeholders 1 to 14 exactly as the insert adapter does, then binds a
            // fifteenth for the WHERE clause. Each adapter carries its own copy of this logic, so
            // any change to the column list must be made in both.
            @Override
            public void bind(SupportSQLiteStatement stmt, SettingsEntity value) {
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                // From here to the end of the subtitle part, the bindings match the insert
                // adapter's slots 2 to 14 one for one.
                if (value.filterSettings != null) {
                    final String tmpOf_filterSettings;
                    tmpOf_filterSettings = parentalLevelConverter.toDbValue(value.filterSettings.parentalLevel);
                    if (tmpOf_filterSettings == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, tmpOf_filterSettings);
                    }
                    final int _tmp;
                    _tmp = value.filterSettings.skipInAppropriateScenes ? 1 : 0;
                    stmt.bindLong(3, _tmp);
                    final int _tmp_1;
                    _tmp_1 = value.filterSettings.showContentWithNoSubtitle ? 1 : 0;
                    stmt.bindLong(4, _tmp_1);
                } else {
                    stmt.bindNull(2);
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                }
                if (value.appSettings != null) {
                    final String __converter_db_string = languageConverter.toDbValue(value.appSettings.language);
                    if (__converter_db_string == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, __converter_db_string);
                    }
                    final long _tmp_2;
                    _tmp_2 = themeConverter.toDbValue(value.appSettings.theme);
                    stmt.bindLong(6, _tmp_2);
                    stmt.bindLong(7, value.appSettings.seekPeriod);
                    final int _tmp_3;
                    _tmp_3 = value.appSettings.showSubtitles ? 1 : 0;
                    stmt.bindLong(8, _tmp_3);
                } else {
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                }
                if (value.subtitlesSettings != null) {
                    stmt.bindLong(9, value.subtitlesSettings.subtitleColor);
                    stmt.bindLong(10, value.subtitlesSettings.subtitleEdgeColor);
                    stmt.bindLong(11, value.subtitlesSettings.subtitleBackgroundColor);
                    final long _tmp_4;
                    _tmp_4 = subtitleEdgeConverter.toDbValue(value.subtitlesSettings.subtitleEdge);
                    stmt.bindLong(12, _tmp_4);
                    final double _tmp_5;
                    _tmp_5 = fontScaleConverter.toDbValue(value.subtitlesSettings.subtitleFontScale);
                    stmt.bindDouble(13, _tmp_5);
                    final String _tmp_6;
                    _tmp_6 = fontFamilyConverter.toDbValue(value.subtitlesSettings.subtitleFontFamily);
                    if (_tmp_6 == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmp_6);
                    }
                } else {
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                }
                // The fifteenth placeholder selects the row. With a null userId the clause becomes
                // userId = NULL, which SQL never treats as true, so no row is updated and no error
                // is raised.
                if (value.userId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.userId);
                }
            }
        };
        // Changes filter_parentalLevel for one user. setParentalLevel binds the converted level
        // first and the userId second.
        this.updateParentalLevelStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET filter_parentalLevel = ? WHERE userId = ?";
                return query;
            }
        };
        // Changes the font family text for one user; setSubtitleFontFamily binds it.
        this.updateSubtitleFontFamilyStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET subtitles_subtitleFontFamily = ? WHERE userId = ?";
                return query;
            }
        };
        // Changes the font scale for one user; setSubtitleFontScale binds it with a double.
        this.updateSubtitleFontScaleStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET subtitles_subtitleFontScale = ? WHERE userId = ?";
                return query;
            }
        };
        // The edge, edge colour, subtitle colour and background colour statements from here each
        // set one subtitles_ column for one user. Each takes the new value first and the userId
        // second.
        this.updateSubtitleEdgeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET subtitles_subtitleEdge = ? WHERE userId = ?";
                return query;
            }
        };
        this.updateSubtitleEdgeColorStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET subtitles_subtitleEdgeColor = ? WHERE userId = ?";
                return query;
            }
        };
        this.updateSubtitleColorStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET subtitles_subtitleColor = ? WHERE userId = ?";
                return query;
            }
        };
        this.updateSubtitleBackgroundColorStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET subtitles_subtitleBackgroundColor = ? WHERE userId = ?";
                return query;
            }
        };
        // The flag and seek-period statements from here use the same two-placeholder order: the
        // new value, then the userId.
        this.updateSkipInAppropriateScenesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET filter_skipInAppropriateScenes =?  WHERE userId = ?";
                return query;
            }
        };
        this.updateSeekPeriodStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET app_seekPeriod =?  WHERE userId = ?";
                return query;
            }
        };
        this.updateShowContentWithNoSubtitleStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET filter_showContentWithNoSubtitle =?  WHERE userId = ?";
                return query;
            }
        };
        this.updateShowSubtitlesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE settings SET app_showSubtitles =?  WHERE userId = ?";
                return query;
            }
        };
        this.updateThemeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has a single placeholder; setTheme binds index 1 and nothing else.
                final String query = "UPDATE settings SET app_theme =?";
                return query;
            }
        };
        this.updateLanguageStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has a single placeholder for the language text; there is no userId to bind.
                final String query = "UPDATE settings SET app_language = ?";
                return query;
            }
        };
    }

    /**
     * Updates one user's parental level. The callable binds the converted level and the userId,
     * then executes inside a transaction. On failure the transaction ends without the success
     * mark, the statement goes back through release and the error is rethrown. On success the lock
     * is cleared, but only for the cached statement.
     */
    @Override
    public Object setParentalLevel(final ParentalLevel parentalLevel, final String userId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the statement to fill. The paths below hand it back either
                // through release or by clearing lock when it is the cached statement.
                final SupportSQLiteStatement _stmt = updateParentalLevelStatement.acquire();
                int _argIndex = 1;
                // The converter's text is bound, or NULL when the converter returns null.
                final String _tmp = parentalLevelConverter.toDbValue(parentalLevel);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _tmp);
                }
                _argIndex = 2;
                // A null userId binds NULL, which matches no row, so the call then completes
                // without changing anything.
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                // All binding is finished before the transaction opens, so only the execute step
                // sits inside it.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                final Unit _result;
                try {
                    // The count of changed rows is discarded. Zero rows, for example when no
                    // settings row exists yet for this user, is not treated as an error.
                    _stmt.executeUpdateDelete();
                    // Marking success before endTransaction is what keeps the change. When an
                    // exception skips this step, the transaction ends without being committed.
                    database.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable _error) {
                    database.endTransaction();
                    updateParentalLevelStatement.release(_stmt);
                    throw _error;
                }
                database.endTransaction();
                // The lock flag is cleared only when acquire returned the cached statement object,
                // compared by identity; any other statement instance is left as is.
                updateParentalLevelStatement.release(_stmt);
                return _result;
            }
        }, $completion);
    }

    /**
     * Same flow as setParentalLevel, with the font family converted to text through
     * fontFamilyConverter.
     */
    @Override
    public Object setSubtitleFontFamily(final AppFont subtitleFontFamily, final String userId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSubtitleFontFamilyStatement.acquire();
                int _argIndex = 1;
                // A null converter result is bound as NULL, and the readers then pass null back to
                // fontFamilyConverter.
                final String _tmp = fontFamilyConverter.toDbValue(subtitleFontFamily);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _tmp);
                }
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                final Unit _result;
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable _error) {
                    database.endTransaction();
                    updateSubtitleFontFamilyStatement.release(_stmt);
                    throw _error;
                }
                database.endTransaction();
                updateSubtitleFontFamilyStatement.release(_stmt);
                return _result;
            }
        }, $completion);
    }

    /**
     * Updates one user's subtitle font scale. Cleanup sits in a finally block, so endTransaction
     * and the lock reset run whether execution succeeds or throws.
     */
    @Override
    public Object setSubtitleFontScale(final SubtitleFontScale subtitleFontScale,
            final String userId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSubtitleFontScaleStatement.acquire();
                int _argIndex = 1;
                // The scale is bound as a double, with no null branch.
                final double _tmp = fontScaleConverter.toDbValue(subtitleFontScale);
                _stmt.bindDouble(_argIndex, _tmp);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                // Returning from inside try still runs the finally block before the value reaches
                // the caller.
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Only the cached statement's lock is reset; the check compares object
                    // identity.
                    updateSubtitleFontScaleStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Same finally-based flow as setSubtitleFontScale, storing the edge type as the long that
     * subtitleEdgeConverter returns.
     */
    @Override
    public Object setSubtitleEdge(final ShadowType subtitleEdge, final String userId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSubtitleEdgeStatement.acquire();
                int _argIndex = 1;
                final long _tmp = subtitleEdgeConverter.toDbValue(subtitleEdge);
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateSubtitleEdgeStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Stores a raw colour int for one user. The value needs no converter and is bound as a long.
     */
    @Override
    public Object setSubtitleEdgeColor(final int subtitleEdgeColor, final String userId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSubtitleEdgeColorStatement.acquire();
                int _argIndex = 1;
                // Widening the int to long keeps negative values unchanged, so getInt reads back
                // the same number.
                _stmt.bindLong(_argIndex, subtitleEdgeColor);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateSubtitleEdgeColorStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /** setSubtitleEdgeColor under the name the settings use cases call it by: an int under the user's key. */
    @SuppressWarnings("unchecked")
    public Object putInt(final int value, final String key, Continuation<?> $completion) {
        return setSubtitleEdgeColor(value, key, (Continuation<? super Unit>) $completion);
    }

    /**
     * Same flow as setSubtitleEdgeColor, writing subtitles_subtitleColor instead.
     */
    @Override
    public Object setSubtitleColor(final int subtitleColor, final String userId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSubtitleColorStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, subtitleColor);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateSubtitleColorStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Same flow as setSubtitleEdgeColor, writing the background colour column instead.
     */
    @Override
    public Object setSubtitleBackgroundColor(final int subtitleBackgroundColor, final String userId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSubtitleBackgroundColorStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, subtitleBackgroundColor);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateSubtitleBackgroundColorStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Stores the scene-skipping flag for one user as 1 or 0.
     */
    @Override
    public Object setSkipInAppropriateScenes(final boolean skipInAppropriateScenes,
            final String userId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSkipInAppropriateScenesStatement.acquire();
                int _argIndex = 1;
                // true becomes 1 and false becomes 0, matching how the insert adapter writes the
                // same column.
                final int _tmp = skipInAppropriateScenes ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateSkipInAppropriateScenesStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Stores the seek-period int for one user exactly as given; no range check is applied here.
     */
    @Override
    public Object setSeekPeriod(final int seekPeriod, final String userId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateSeekPeriodStatement.acquire();
                int _argIndex = 1;
                // The period int is bound as a long with its sign and value unchanged.
                _stmt.bindLong(_argIndex, seekPeriod);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateSeekPeriodStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Stores the no-subtitle content flag for one user as 1 or 0.
     */
    @Override
    public Object setShowContentWithNoSubtitle(final boolean showContentWithNoSubtitle,
            final String userId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateShowContentWithNoSubtitleStatement.acquire();
                int _argIndex = 1;
                final int _tmp = showContentWithNoSubtitle ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateShowContentWithNoSubtitleStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Stores the show-subtitles flag for one user as 1 or 0.
     */
    @Override
    public Object setShowSubtitles(final boolean showSubtitles, final String userId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateShowSubtitlesStatement.acquire();
                int _argIndex = 1;
                final int _tmp = showSubtitles ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateShowSubtitlesStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Changes the theme in all rows, since its statement has no userId condition; the callable
     * binds only placeholder 1.
     */
    @Override
    public Object setTheme(final Theme theme, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateThemeStatement.acquire();
                int _argIndex = 1;
                // themeConverter returns a long, which is bound without a null check.
                final long _tmp = themeConverter.toDbValue(theme);
                _stmt.bindLong(_argIndex, _tmp);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateThemeStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Changes app_language in every row. Cleanup follows setParentalLevel: a catch block ends the
     * transaction, releases the statement and rethrows, and the lock is cleared only after a
     * successful run.
     */
    @Override
    public Object setLanguage(final Language language, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateLanguageStatement.acquire();
                int _argIndex = 1;
                // The converter's text, or NULL when it returns null, fills the single
                // placeholder.
                final String _tmp = languageConverter.toDbValue(language);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, _tmp);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                final Unit _result;
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } catch (Throwable _error) {
                    database.endTransaction();
                    updateLanguageStatement.release(_stmt);
                    throw _error;
                }
                database.endTransaction();
                updateLanguageStatement.release(_stmt);
                return _result;
            }
        }, $completion);
    }

    /**
     * Loads one user's settings once, or returns null when no row matches. The query object is
     * bound on the calling thread before the callable is scheduled, and the callable reads at most
     * the first row.
     */
    @Override
    public Object getSettings(final String userId,
            Continuation<? super SettingsEntity> $completion) {
        // Filters by userId. If several rows shared a userId, only the first one the cursor
        // returns would be used.
        final String _sql = "SELECT * FROM settings WHERE userId = ?";
        // Acquired with room for one argument, the userId; the callable's finally block releases
        // it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null userId binds NULL, and userId = NULL matches nothing, so the result is then null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // A fresh signal is created per call and handed to CoroutinesRoom.execute together with the
        // callable.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SettingsEntity>() {
            @Override
            public SettingsEntity call() throws Exception {
                // The finally block below closes this cursor whether decoding succeeds or throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are looked up by column name, so the SELECT * column order does not
                    // matter. A missing column throws instead of reading the wrong one.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfParentalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_parentalLevel");
                    final int _cursorIndexOfSkipInAppropriateScenes = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_skipInAppropriateScenes");
                    final int _cursorIndexOfShowContentWithNoSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_showContentWithNoSubtitle");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "app_language");
                    final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "app_theme");
                    final int _cursorIndexOfSeekPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "app_seekPeriod");
                    final int _cursorIndexOfShowSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "app_showSubtitles");
                    final int _cursorIndexOfSubtitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleColor");
                    final int _cursorIndexOfSubtitleEdgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleEdgeColor");
                    final int _cursorIndexOfSubtitleBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleBackgroundColor");
                    final int _cursorIndexOfSubtitleEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleEdge");
                    final int _cursorIndexOfSubtitleFontScale = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleFontScale");
                    final int _cursorIndexOfSubtitleFontFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleFontFamily");
                    final SettingsEntity _result;
                    // Only the first row is decoded; an empty cursor yields null rather than an
                    // exception.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final FilterSettingsEntity _tmpFilterSettings;
                        // The filter part is rebuilt only if at least one of its three columns is
                        // non-null, mirroring the adapters that write all three as NULL for a null
                        // part. For example, a row saved with filterSettings null has all three
                        // columns NULL, so _tmpFilterSettings stays null.
                        if (!(_cursor.isNull(_cursorIndexOfParentalLevel) && _cursor.isNull(_cursorIndexOfSkipInAppropriateScenes) && _cursor.isNull(_cursorIndexOfShowContentWithNoSubtitle))) {
                            final ParentalLevel _tmpParentalLevel;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfParentalLevel)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfParentalLevel);
                            }
                            // fromDbValue receives null when the column is NULL, leaving the null
                            // case to the converter.
                            _tmpParentalLevel = parentalLevelConverter.fromDbValue(_tmp);
                            final boolean _tmpSkipInAppropriateScenes;
                            final int _tmp_1;
                            // These flag columns are read with getInt and compared to 0 without
                            // their own null check, so only a non-zero stored value gives true.
                            _tmp_1 = _cursor.getInt(_cursorIndexOfSkipInAppropriateScenes);
                            _tmpSkipInAppropriateScenes = _tmp_1 != 0;
                            final boolean _tmpShowContentWithNoSubtitle;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfShowContentWithNoSubtitle);
                            _tmpShowContentWithNoSubtitle = _tmp_2 != 0;
                            _tmpFilterSettings = new FilterSettingsEntity(_tmpParentalLevel, _tmpSkipInAppropriateScenes, _tmpShowContentWithNoSubtitle);
                        } else {
                            _tmpFilterSettings = null;
                        }
                        final AppSettingsEntity _tmpAppSettings;
                        // The app part follows the same all-NULL rule over its four columns.
                        if (!(_cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfTheme) && _cursor.isNull(_cursorIndexOfSeekPeriod) && _cursor.isNull(_cursorIndexOfShowSubtitles))) {
                            final Language _tmpLanguage;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfLanguage);
                            }
                            _tmpLanguage = languageConverter.fromDbValue(_tmp_3);
                            final Theme _tmpTheme;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfTheme);
                            // The theme is decoded inline rather than through themeConverter: a
                            // stored 2 gives Theme.Dark.INSTANCE and any other value gives
                            // Theme.Light.INSTANCE. For example, 2 reads as dark, while 0 or 1
                            // reads as light.
                            _tmpTheme = _tmp_4 == 2 ? Theme.Dark.INSTANCE : Theme.Light.INSTANCE;
                            final int _tmpSeekPeriod;
                            // The seek period comes back as the int that was stored.
                            _tmpSeekPeriod = _cursor.getInt(_cursorIndexOfSeekPeriod);
                            final boolean _tmpShowSubtitles;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfShowSubtitles);
                            _tmpShowSubtitles = _tmp_5 != 0;
                            _tmpAppSettings = new AppSettingsEntity(_tmpLanguage, _tmpTheme, _tmpSeekPeriod, _tmpShowSubtitles);
                        } else {
                            _tmpAppSettings = null;
                        }
                        final SubtitlesSettings _tmpSubtitlesSettings;
                        // The subtitle part is rebuilt unless all six of its columns are NULL.
                        // Colours come back through getInt, the edge through
                        // subtitleEdgeConverter, the scale through getFloat and
                        // fontScaleConverter, and the font family as text or null through
                        // fontFamilyConverter.
                        if (!(_cursor.isNull(_cursorIndexOfSubtitleColor) && _cursor.isNull(_cursorIndexOfSubtitleEdgeColor) && _cursor.isNull(_cursorIndexOfSubtitleBackgroundColor) && _cursor.isNull(_cursorIndexOfSubtitleEdge) && _cursor.isNull(_cursorIndexOfSubtitleFontScale) && _cursor.isNull(_cursorIndexOfSubtitleFontFamily))) {
                            _tmpSubtitlesSettings = new SubtitlesSettings(_cursor.getInt(_cursorIndexOfSubtitleColor),_cursor.getInt(_cursorIndexOfSubtitleEdgeColor),_cursor.getInt(_cursorIndexOfSubtitleBackgroundColor)
                                ,subtitleEdgeConverter.fromDbValue(_cursor.getInt(_cursorIndexOfSubtitleEdge)),fontScaleConverter.fromDbValue(_cursor.getFloat(_cursorIndexOfSubtitleFontScale))
                                ,fontFamilyConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubtitleFontFamily) ? null : _cursor.getString(_cursorIndexOfSubtitleFontFamily)));
                        } else {
                            _tmpSubtitlesSettings = null;
                        }
                        // The userId and the three parts, any of which may be null, form the
                        // returned entity.
                        _result = new SettingsEntity(_tmpUserId, _tmpFilterSettings, _tmpAppSettings, _tmpSubtitlesSettings);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query run on both success and failure;
                    // the query object serves this single read only.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Writes a whole entity inside one transaction. Because the insert uses OR REPLACE, a
     * conflicting existing row is replaced instead of causing a failure. If an error is thrown
     * before setTransactionSuccessful, the write stays uncommitted when endTransaction runs in
     * finally.
     */
    @Override
    public Object insertSettings(final SettingsEntity settings,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The entity's nested parts may each be null; insertionAdapter's bind then
                    // writes their columns as NULL.
                    insertionAdapter.insert(settings);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Rewrites every column of the row whose userId equals the entity's own, inside one
     * transaction. If no row has that userId, nothing changes and nothing is inserted, so a row
     * must first exist through insertSettings.
     */
    @Override
    public Object updateSettings(final SettingsEntity settings,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    updateAdapter.handle(settings);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns a Flow of every settings row. The query object is acquired once, when this method is
     * called, and reused by each run of the callable. The table list tells createFlow that the
     * query reads settings.
     */
    @Override
    public Flow<List<SettingsEntity>> getAllSettings() {
        final String _sql = "SELECT * FROM settings";
        // Zero arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(database, false, new String[] {"settings"}, new Callable<List<SettingsEntity>>() {
            @Override
            public List<SettingsEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are looked up again on every run, since each run opens a new
                    // cursor.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfParentalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_parentalLevel");
                    final int _cursorIndexOfSkipInAppropriateScenes = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_skipInAppropriateScenes");
                    final int _cursorIndexOfShowContentWithNoSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_showContentWithNoSubtitle");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "app_language");
                    final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "app_theme");
                    final int _cursorIndexOfSeekPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "app_seekPeriod");
                    final int _cursorIndexOfShowSubtitles = CursorUtil.getColumnIndexOrThrow(_cursor, "app_showSubtitles");
                    final int _cursorIndexOfSubtitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleColor");
                    final int _cursorIndexOfSubtitleEdgeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleEdgeColor");
                    final int _cursorIndexOfSubtitleBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleBackgroundColor");
                    final int _cursorIndexOfSubtitleEdge = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleEdge");
                    final int _cursorIndexOfSubtitleFontScale = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleFontScale");
                    final int _cursorIndexOfSubtitleFontFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_subtitleFontFamily");
                    // Sized from getCount so the list does not have to grow while rows are added.
                    final List<SettingsEntity> _result = new ArrayList<SettingsEntity>(_cursor.getCount());
                    // moveToNext starts from before the first row, so every row is visited once.
                    // An empty table gives an empty list, not null.
                    while (_cursor.moveToNext()) {
                        final SettingsEntity _item;
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final FilterSettingsEntity _tmpFilterSettings;
                        // Each row is decoded with the same all-NULL rules as getSettings, so the
                        // two readers must be changed together.
                        if (!(_cursor.isNull(_cursorIndexOfParentalLevel) && _cursor.isNull(_cursorIndexOfSkipInAppropriateScenes) && _cursor.isNull(_cursorIndexOfShowContentWithNoSubtitle))) {
                            final ParentalLevel _tmpParentalLevel;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfParentalLevel)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfParentalLevel);
                            }
                            _tmpParentalLevel = parentalLevelConverter.fromDbValue(_tmp);
                            final boolean _tmpSkipInAppropriateScenes;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfSkipInAppropriateScenes);
                            _tmpSkipInAppropriateScenes = _tmp_1 != 0;
                            final boolean _tmpShowContentWithNoSubtitle;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfShowContentWithNoSubtitle);
                            _tmpShowContentWithNoSubtitle = _tmp_2 != 0;
                            _tmpFilterSettings = new FilterSettingsEntity(_tmpParentalLevel, _tmpSkipInAppropriateScenes, _tmpShowContentWithNoSubtitle);
                        } else {
                            _tmpFilterSettings = null;
                        }
                        final AppSettingsEntity _tmpAppSettings;
                        if (!(_cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfTheme) && _cursor.isNull(_cursorIndexOfSeekPeriod) && _cursor.isNull(_cursorIndexOfShowSubtitles))) {
                            final Language _tmpLanguage;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfLanguage);
                            }
                            _tmpLanguage = languageConverter.fromDbValue(_tmp_3);
                            final Theme _tmpTheme;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfTheme);
                            // Same inline theme mapping as getSettings: 2 is dark, anything else
                            // is light.
                            _tmpTheme = _tmp_4 == 2 ? Theme.Dark.INSTANCE : Theme.Light.INSTANCE;
                            final int _tmpSeekPeriod;
                            _tmpSeekPeriod = _cursor.getInt(_cursorIndexOfSeekPeriod);
                            final boolean _tmpShowSubtitles;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfShowSubtitles);
                            _tmpShowSubtitles = _tmp_5 != 0;
                            _tmpAppSettings = new AppSettingsEntity(_tmpLanguage, _tmpTheme, _tmpSeekPeriod, _tmpShowSubtitles);
                        } else {
                            _tmpAppSettings = null;
                        }
                        final SubtitlesSettings _tmpSubtitlesSettings;
                        if (!(_cursor.isNull(_cursorIndexOfSubtitleColor) && _cursor.isNull(_cursorIndexOfSubtitleEdgeColor) && _cursor.isNull(_cursorIndexOfSubtitleBackgroundColor) && _cursor.isNull(_cursorIndexOfSubtitleEdge) && _cursor.isNull(_cursorIndexOfSubtitleFontScale) && _cursor.isNull(_cursorIndexOfSubtitleFontFamily))) {
                            _tmpSubtitlesSettings = new SubtitlesSettings(_cursor.getInt(_cursorIndexOfSubtitleColor),_cursor.getInt(_cursorIndexOfSubtitleEdgeColor),_cursor.getInt(_cursorIndexOfSubtitleBackgroundColor)
                                ,subtitleEdgeConverter.fromDbValue(_cursor.getInt(_cursorIndexOfSubtitleEdge)),fontScaleConverter.fromDbValue(_cursor.getFloat(_cursorIndexOfSubtitleFontScale))
                                ,fontFamilyConverter.fromDbValue(_cursor.isNull(_cursorIndexOfSubtitleFontFamily) ? null : _cursor.getString(_cursorIndexOfSubtitleFontFamily)));
                        } else {
                            _tmpSubtitlesSettings = null;
                        }
                        // Each row becomes a new SettingsEntity appended in cursor order. Without
                        // ORDER BY, SQL guarantees no particular order, so callers should not rely
                        // on it.
                        _item = new SettingsEntity(_tmpUserId, _tmpFilterSettings, _tmpAppSettings, _tmpSubtitlesSettings);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the query object stays alive for the next
                    // run of this callable.
                    _cursor.close();
                }
            }

            // Releases the shared query object only when this callable object is finalized,
            // because every run of the Flow's query needs it until then.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
