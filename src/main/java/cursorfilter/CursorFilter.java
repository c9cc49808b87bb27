package cursorfilter;

import android.database.Cursor;
import android.widget.Filter;

/**
 * A Filter that makes callbacks to the passed interface to run the query
 * and to hand over a newly returned cursor.
 */
class CursorFilter extends Filter
{
    CursorFilterCallbacks callbacks;

    /**
     * @param callbacks The object to make callbacks to.
     */
    CursorFilter( CursorFilterCallbacks callbacks )
    {
        this.callbacks = callbacks;
    }

    @Override
    public CharSequence convertResultToString( Object resultValue )
    {
        // Result values handed to this method must be cursors, or the cast throws.
        return callbacks.convertToString( ( Cursor ) resultValue );
    }

    @Override
    protected Filter.FilterResults performFiltering( CharSequence constraint )
    {
        // Filter calls this on its worker thread, so runQuery runs off the main thread. A null
        // cursor yields a count of 0 and null values.
        Cursor cursor = callbacks.runQuery( constraint );
        FilterResults results = new FilterResults();

        if( cursor != null ) {
            results.count = cursor.getCount();
            results.values = cursor;
        }
        else {
            results.count = 0;
            results.values = null;
        }

        return results;
    }

    @Override
    protected void publishResults( CharSequence constraint, FilterResults results )
    {
        Cursor oldCursor = callbacks.getCursor();
        final Object resultValues = results.values;

        // This runs on the main thread. A null result keeps the current cursor, and an identical
        // cursor is not handed back to changeCursor.
        if( resultValues != null && resultValues != oldCursor ) {
            callbacks.changeCursor( ( Cursor ) resultValues );
        }
    }

    /**
     * This interface provides the methods used for querying and updating the cursor.
     */
    interface CursorFilterCallbacks
    {
        void changeCursor( Cursor cursor );
        Cursor getCursor();
        CharSequence convertToString( Cursor cursor );
        Cursor runQuery( CharSequence constraint );
    }
}
