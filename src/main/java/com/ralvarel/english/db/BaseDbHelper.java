/*
 * Wraps one SQLite database file at schema version 1 behind a single shared handle, mDb. open()
 * fetches a writable handle and then calls prepareStatements, which subclasses can override; a
 * false result closes the helper and clears the handle. The delete, execSQL, row-count and select
 * helpers all work on mDb and catch every exception, logging it and returning false, 0 or null
 * instead of throwing. So open() must succeed before they are used, and isOpen() reports only
 * whether mDb is non-null.
 */
package com.ralvarel.english.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantatix.util.LogUtil;

public abstract class BaseDbHelper extends SQLiteOpenHelper {

	protected SQLiteDatabase mDb;
    
    private static final int DATABASE_VERSION = 1;

    public BaseDbHelper(Context context, String szDBName){
        super(context, szDBName, null, DATABASE_VERSION);

    }
	
    @Override
    public void onCreate(SQLiteDatabase db) {
    	
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    
    @Override
    public synchronized void close(){
    	// The helper's own cached database is closed first; if mDb is already null, the resulting
    	// NullPointerException is caught and logged.
    	super.close();
    	try
    	{
	    	mDb.close();
	    	mDb = null;
    	}
    	catch(Exception e)
    	{
    		LogUtil.printStackTrace(e);
    	}
    }
    
    public void deleteFrom( String szTable, String szWhere){
    	try
    	{
	    	mDb.delete(szTable, szWhere, null);
    	}
    	catch(Exception e)
    	{
    		LogUtil.printStackTrace(e);
    	}
    }

    public boolean execSQL(String szSQL){
    	try
    	{
    		mDb.execSQL(szSQL);
    		return true;
    	}
    	catch(Exception e)
    	{
    		LogUtil.printStackTrace(e);
    		return false;
    	}
    }
    
    public int getRowCount(String szTable, String szWhere){
    	try
    	{
    		String [] columns ={"count(*) as cnt"};
    		// count(*) always yields exactly one row, so column 0 of the first row is the count; a
    		// null szWhere counts every row.
    		Cursor cur = mDb.query(szTable, columns, szWhere, null,null,null,null);
    		
    		cur.moveToFirst();
    		int nCnt = cur.getInt(0);
    		cur.close();
    		return nCnt;
    	}
    	catch(Exception e)
    	{
    		LogUtil.printStackTrace(e);
    		return 0;
    	}
    }
    
     
    /**
     * Only checks that mDb is set, not that the underlying connection is still open.
     */
    public boolean isOpen(){
    	return mDb != null;
    }

    public boolean open(){

        try{
        	mDb = getWritableDatabase();
        }catch(Exception e){
        	mDb = null;
        	LogUtil.printStackTrace(e);
        }
        boolean bSuc = false;

        // prepareStatements runs only when a handle was obtained, so bSuc stays false when
        // getWritableDatabase threw.
        if(mDb != null)
        	bSuc = prepareStatements();
        if(bSuc == false){
        	try
        	{
        		close();
        	}
        	catch(Exception e)
        	{
        		LogUtil.printStackTrace(e);
        	}
        	finally
        	{
        		mDb = null;
        	}
        }
        return bSuc;
    }
    
    public boolean prepareStatements(){
		return true;
    }
    
    
    /***
     * 
     * @param szWhere 'id = %d'
     */
    public Cursor selectRow(String szTable, String[] columns, String szWhere, String szOrder)
    {
    	try
    	{
	    	// The cursor is left on its first row and the caller must close it; an empty result
	    	// still returns a cursor, whose moveToFirst simply returned false.
	    	Cursor mCursor = mDb.query(szTable, columns, szWhere, null,null,null,szOrder);
	    	mCursor.moveToFirst();
	    	return mCursor;
    	}
    	catch(Exception e){
    		LogUtil.printStackTrace(e);
    	}
    	
    	return null;
    			
    }

}
