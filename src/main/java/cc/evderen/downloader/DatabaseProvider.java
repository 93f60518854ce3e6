/*
 * Supplies one of six objects chosen by providerIndex. Index 0 builds the Room AppDatabase, and
 * every other index takes an AppDatabase from the wrapped provider and returns one of its DAOs.
 * The wrapped provider therefore has to yield a Context for index 0 and an AppDatabase otherwise,
 * because get() casts its result to that type. Index 5, and any value outside 0 to 4, falls
 * through to the skipping-duration DAO.
 */
package cc.evderen.downloader;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import cc.evderen.cinemana.data.db.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseProvider implements Provider {
    /**
     * For index 0 this must yield a Context; for every other index it must yield an AppDatabase.
     */
    public final Provider contextProvider;
    public final DatabaseModule module;
    public final int providerIndex;
    public DatabaseProvider(DatabaseModule module, Provider contextProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        // Both branches store the same two values, so the index only changes what get() does.
        switch (providerIndex) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                this.module = module;
                this.contextProvider = contextProvider;
                break;
            default:
                this.module = module;
                this.contextProvider = contextProvider;
        }
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0: {
                DatabaseModule module = this.module;
                Context context = (Context) contextProvider.get();
                Objects.requireNonNull(module);
                // A null context throws here with the parameter name before any database work
                // starts.
                Intrinsics.checkNotNullParameter(context, "context");
                // Every call with index 0 creates a new builder and a new database object for the
                // file localDatabase.db.
                RoomDatabase.Builder builder = Room.databaseBuilder(context, AppDatabase.class, "localDatabase.db");
                Migration[] migrations = new Migration[4];
                DownloadDatabaseSchema instance = DownloadDatabaseSchema.INSTANCE;
                migrations[0] = instance.getMIGRATION_1_2();
                migrations[1] = instance.getSchemaMigration();
                // The last two migrations come from Lazy holders, which create their value on
                // first access.
                migrations[2] = (SchemaMigrations.EarlyStep) ((Lazy) MigrationLazies.earlyStep).getValue();
                migrations[3] = (SchemaMigrations.LateStep) ((Lazy) MigrationLazies.lateStep).getValue();
                builder.addMigrations(migrations);
                // When no registered migration chain reaches the current schema version, Room
                // drops and recreates the tables instead of failing, so stored rows are lost.
                builder.fallbackToDestructiveMigration();
                return (AppDatabase) builder.build();
            }
            case 1: {
                DatabaseModule module = this.module;
                AppDatabase database = (AppDatabase) contextProvider.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                DownloadItemDao dao = database.downloadDao();
                // A null DAO fails here with this message rather than reaching callers.
                Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                return dao;
            }
            case 2: {
                DatabaseModule module = this.module;
                AppDatabase database = (AppDatabase) contextProvider.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                SubtitleDao dao = database.subtitleDao();
                Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                return dao;
            }
            case 3: {
                DatabaseModule module = this.module;
                AppDatabase database = (AppDatabase) contextProvider.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                DownloadCollectionDao dao = database.downloadCollectionDao();
                Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                return dao;
            }
            case 4: {
                DatabaseModule module = this.module;
                AppDatabase database = (AppDatabase) contextProvider.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                SkippableSceneDao dao = database.skippableSceneDao();
                Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                return dao;
            }
            // Handles index 5 and every value outside 0 to 4.
            default: {
                DatabaseModule module = this.module;
                AppDatabase database = (AppDatabase) contextProvider.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(database, "appDatabase");
                SkippingDurationDao dao = database.skippingDurationDao();
                Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
                return dao;
            }
        }
    }
}
