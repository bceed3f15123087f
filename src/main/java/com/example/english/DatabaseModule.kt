/*
 * Hilt bindings that build the Room database, its DAO and the repository. The database, the
 * coroutine scope and the repository are made once per process; the DAO binding asks the database
 * on each request.
 */
package com.example.english

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope {
        // SupervisorJob stops one failed child from cancelling its siblings. With no dispatcher
        // given, coroutines launched here run on Dispatchers.Default.
        return CoroutineScope(SupervisorJob())
    }

    /**
     * On a schema version change with no migration, the tables are dropped and rebuilt, so stored
     * rows are lost.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): EnglishDatabase =
        Room.databaseBuilder(
            context,
            EnglishDatabase::class.java,
            "english_database"
        )
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Unscoped, but englishDao() hands back the same lazily built instance each time.
     */
    @Provides
    fun provideEnglishDao(db: EnglishDatabase): EnglishDao = db.englishDao()

    @Provides
    @Singleton
    fun provideRepository(
        dao: EnglishDao,
        scope: CoroutineScope
    ): EnglishRepository {
        return EnglishDatabase.EnglishRepositoryImpl(dao, scope)
    }
}
