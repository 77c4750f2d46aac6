/*
 * Offers two ways to start a two-player game: on this phone or over Bluetooth. Each button starts
 * the matching activity and then closes the dialog.
 */
package com.talraro.fiveinarow.bluetooth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talraro.fiveinarow.bluetooth.R;
import com.talraro.fiveinarow.bluetooth.TwoPlayerOfflineActivity;
import com.talraro.fiveinarow.bluetooth.TwoPlayerViaBluetoothActivity;
import com.talraro.fiveinarow.bluetooth.util.E;

public class TwoPlayerDialog extends Dialog implements android.view.View.OnClickListener
{
    /**
     * Neither this constructor nor the themed one sets up the layout or click handling. Only the
     * single-argument constructor does.
     */
    public TwoPlayerDialog( Context context, boolean flag,
            android.content.DialogInterface.OnCancelListener oncancellistener )
    {
        super( context, flag, oncancellistener );
    }

    public TwoPlayerDialog( Context context, int theme )
    {
        super( context, theme );
    }

    public TwoPlayerDialog( Context context )
    {
        super( context );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.dialog_two_player );
        Button btOnPhone = findViewById( R.id.dialog_this_phone );
        Button btBluetooth = findViewById( R.id.dialog_bluetooth );
        String[] languageItems = E.getLanguage( context );
        // Labels come from fixed table positions. With ENGLISH selected, index 10 is "Two players
        // on this phone" and index 11 is "Two players via bluetooth".
        btOnPhone.setText( languageItems[10] );
        btBluetooth.setText( languageItems[11] );
        btOnPhone.setOnClickListener( this );
        btBluetooth.setOnClickListener( this );
    }

    /**
     * Ids other than the two buttons fall to default and do nothing, so the dialog stays open.
     */
    public void onClick( View view )
    {
        switch( view.getId() )
        {
        case R.id.dialog_this_phone:
            getContext().startActivity( new Intent( getContext(), TwoPlayerOfflineActivity.class ) );
            dismiss();
            break;
        case R.id.dialog_bluetooth:
            getContext().startActivity( new Intent( getContext(), TwoPlayerViaBluetoothActivity.class ) );
            dismiss();
            break;
        default:
            break;
        }
    }

}
