/*
 * Lets the player choose one of three computer difficulty levels. The three buttons are labelled
 * from the active language table at indices 1 to 3. A click starts PlayerVsComputerActivity with
 * the extra "AI_Level" set to 1, 2 or 3, then closes the dialog.
 */
package com.talraro.fiveinarow.bluetooth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talraro.fiveinarow.bluetooth.PlayerVsComputerActivity;
import com.talraro.fiveinarow.bluetooth.R;
import com.talraro.fiveinarow.bluetooth.util.E;

public class OnePlayerDialog extends Dialog implements android.view.View.OnClickListener
{

    private String[] languageItems;

    /**
     * This constructor and the themed one below do not inflate the layout or register listeners.
     * Only the single-argument constructor builds the buttons, and languageItems stays null
     * otherwise.
     */
    public OnePlayerDialog( Context context, boolean flag,
            android.content.DialogInterface.OnCancelListener oncancellistener )
    {
        super( context, flag, oncancellistener );
    }

    public OnePlayerDialog( Context context, int theme )
    {
        super( context, theme );
    }

    public OnePlayerDialog( Context context )
    {
        super( context );
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.dialog_one_player );
        Button btLv1 = findViewById( R.id.dialog_lv1 );
        Button btLv2 = findViewById( R.id.dialog_lv2 );
        Button btLv3 = findViewById( R.id.dialog_lv3 );
        languageItems = E.getLanguage( context );
        // Uses fixed positions in the string table. With ENGLISH selected, indices 1, 2 and 3 give
        // "Easiest", "Easy" and "Moderate".
        btLv1.setText( languageItems[1] );
        btLv2.setText( languageItems[2] );
        btLv3.setText( languageItems[3] );
        btLv1.setOnClickListener( this );
        btLv2.setOnClickListener( this );
        btLv3.setOnClickListener( this );
    }

    /**
     * The Intent is built before the id is checked. A view id that does not match one of the three
     * buttons falls to default and leaves the dialog open. For a match, the activity is started
     * first and the dialog dismissed afterwards.
     */
    public void onClick( View view )
    {
        Intent intent = new Intent( getContext(), PlayerVsComputerActivity.class );
        switch( view.getId() )
        {
        case R.id.dialog_lv1:
            intent.putExtra( "AI_Level", 1 );
            getContext().startActivity( intent );
            dismiss();
            break;

        case R.id.dialog_lv2:
            intent.putExtra( "AI_Level", 2 );
            getContext().startActivity( intent );
            dismiss();
            break;

        case R.id.dialog_lv3:
            intent.putExtra( "AI_Level", 3 );
            getContext().startActivity( intent );
            dismiss();
            break;

        default:
            break;
        }
    }

}
