/*
 * Opens the app's Room database through UserDetailsDatabase.getInstance and checks its DAOs. User
 * details and balance are replaced rather than added, a gift order is stored once and its status
 * updated by order id, and a version-4 file written by hand is migrated. Each test clears the
 * process-wide instance by reflection before and after, so getInstance opens the database afresh.
 */
package com.fenletec.bridge.models.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.fenletec.bridge.models.entities.UserBalanceEntity
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.entities.UserGiftsEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The database file as UserDetailsDatabase.getInstance opens it (version 5), and the 4-to-5
 * migration of a file left by the previous version.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDetailsDatabaseTest {

    private val context: Application get() = RuntimeEnvironment.getApplication()

    // getInstance keeps one database per process; each test starts from its own file.
    @Before
    @After
    fun resetInstance() {
        // This is the private field getInstance caches into. The database is closed before the
        // field is cleared, so the old connection does not stay open.
        val field = UserDetailsDatabase::class.java.getDeclaredField("instanse").apply { isAccessible = true }
        (field.get(null) as UserDetailsDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun userDetailsAreSavedReplacedAndReadBack() = runBlocking {
        val dao = UserDetailsDatabase.getInstance(context).usedDetailsDao
        dao.insertUserDetails(UserDetails().apply { mId = 9; mFname = "John"; mCountPhoto = 2 })
        // Same id 9 again: the test expects this row to replace the first, the null zodiac
        // included, leaving one row for delete to count.
        dao.insertUserDetails(UserDetails().apply { mId = 9; mFname = "Johnny"; mCountPhoto = 3; mZodiak = null })

        val read = dao.getUserDetails()
        assertEquals(9, read.mId)
        assertEquals("Johnny", read.mFname)
        assertEquals(3, read.mCountPhoto)
        assertEquals(null, read.mZodiak)
        assertEquals(1, dao.delete())
    }

    @Test
    fun balanceKeepsOnlyTheLatestRow() = runBlocking {
        val dao = UserDetailsDatabase.getInstance(context).userBalanceDao
        // An empty table reads back as null, not as a default row.
        assertEquals(null, dao.getUserBalance())
        dao.insertUserBalance(UserBalanceEntity("100.0", 0))
        // The second insert is expected to replace the first, leaving 85.5 and 2 in a single row.
        dao.insertUserBalance(UserBalanceEntity("85.5", 2))

        val balance = dao.getUserBalance()!!
        assertEquals("85.5", balance.mBalance)
        assertEquals(2, balance.mCountPurchase)
        assertEquals(1, dao.delete())
    }

    @Test
    fun giftOrderIsStoredOnceAndItsDeliveryStatusUpdated() = runBlocking {
        val gifts = UserGiftsReposetory(UserDetailsDatabase.getInstance(context).userGiftsDao)
        val order = UserGiftsEntity(created = "2024-05-01 10:00", orderId = "GPA.1234", toClientId = 17,
            giftId = "1", giftPrice = "20", deliveryStatus = "pending")
        gifts.insertUserGift(order)
        // A repeat of the same orderId must not add a second row, so getUserGifts still returns
        // one.
        gifts.insertUserGift(order.copy(deliveryStatus = "again"))
        // The order is looked up by orderId, not by its generated id.
        gifts.updateStatusOfGiftOrderInDb("GPA.1234", "delivered")

        val stored = gifts.getUserGift("GPA.1234")
        assertEquals("delivered", stored.deliveryStatus)
        assertEquals(17, stored.toClientId)
        assertTrue(stored.id > 0)
        assertEquals(1, gifts.getUserGifts().size)
    }

    @Test
    fun version4FileIsMigratedAndKeepsItsRows() = runBlocking {
        val file = context.getDatabasePath(UserDetailsDatabase.DATABASE_NAME)
        // The databases directory may not exist yet in a fresh test environment.
        file.parentFile!!.mkdirs()
        // A version-4 file: the tables of that version with one user row, and no user_gifts.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `user_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `email` TEXT, `eye_color_id` INTEGER, `hair_color_id` INTEGER, `height_type_id` INTEGER, `weight_type_id` INTEGER, `children_id` INTEGER, `religion_id` INTEGER, `smoking_type_id` INTEGER, `dringking_type_id` INTEGER, `looking_from_age` INTEGER, `looking_to_age` INTEGER, `marital_status_id` INTEGER, `education_id` INTEGER, `occupation` TEXT, `work` TEXT, `aboutMe` TEXT, `children` TEXT, `hobbies` TEXT, `ideal_relationship` TEXT, `region_id` INTEGER, `country_id` INTEGER, `city` TEXT, `first_name` TEXT, `last_name` TEXT, `birthdate` TEXT, `phone` TEXT, `experience` TEXT, `avatar` TEXT, `count_photo` INTEGER, `count_video` INTEGER, `big_avatar` TEXT, `zodiak` TEXT, `user_group_id` INTEGER)")
            old.execSQL("CREATE TABLE `user_balance` (`mId` INTEGER NOT NULL, `mBalance` TEXT NOT NULL, `mCountPurchase` INTEGER NOT NULL, PRIMARY KEY(`mId`))")
            // room_master_table is the table where Room records its schema identity.
            old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            old.execSQL("INSERT INTO room_master_table (id, identity_hash) VALUES (?, ?)", arrayOf<Any>(42, "version-4"))
            old.execSQL("INSERT INTO user_details (id, email, first_name) VALUES (?, ?, ?)", arrayOf<Any>(9, "john@example.com", "John"))
            // Marking the file as version 4 makes getInstance run its 4-to-5 migration when it
            // opens the file.
            old.version = 4
        }

        val database = UserDetailsDatabase.getInstance(context)
        assertEquals("John", database.usedDetailsDao.getUserDetails().mFname)
        // After migration the user_gifts table exists and is empty.
        assertFalse(database.userGiftsDao.isUserGiftExists("GPA.1"))
        database.userGiftsDao.insertUserGift(UserGiftsEntity(orderId = "GPA.1", deliveryStatus = "pending"))
        assertTrue(database.userGiftsDao.isUserGiftExists("GPA.1"))
        // The opened file now carries version 5.
        assertEquals(5, database.openHelper.readableDatabase.version)
    }
}
