package app.transit2

import androidx.room.RoomDatabase

/** The transit store's fifth DAO, which DaoFactory builds over the store; only its constructor is called. */
class TransitDatabase(val database: RoomDatabase)
