/*
 * Shows one text message in a dialog with no title bar. Touching the text, the layout around it,
 * or the area outside the dialog closes it.
 */
package com.talraro.fiveinarow.bluetooth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talraro.fiveinarow.bluetooth.R;

public class InfoDialog extends Dialog implements android.view.View.OnClickListener
{

    private String content = "";

    /**
     * requestWindowFeature has to run before setContentView, which happens later in onCreate.
     */
    public InfoDialog( Context context, String text )
    {
        super( context );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        content = text;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_start_game );
        LinearLayout linnear = findViewById( R.id.start_linner_dialog );
        TextView contentTV = findViewById( R.id.start_content );
        contentTV.setText( content );
        contentTV.setOnClickListener( this );
        linnear.setOnClickListener( this );
        this.setCanceledOnTouchOutside( true );
    }

    /**
     * Only updates the field. onCreate copies it into the TextView when the view is built, so a
     * call made after that point does not change the visible text.
     */
    public void setContent( String text )
    {
        content = text;
    }

    public void onClick( View view )
    {
        dismiss();
    }
}
