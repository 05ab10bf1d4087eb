/*
 * Builds a scrollable menu of three full-width image rows that a host activity places via getView;
 * tapping a row opens ColoColoDetalleWindow for that entry. Row height is half the screen width,
 * and each row stacks a scaled image, a translucent caption band with the title and a thin bottom
 * divider. The row name is also the view tag and the intent extra, so the strings passed in the
 * constructor are what the detail screen matches on.
 */
package cl.gabriel.windows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cl.gabriel.extras.Extras;
import cl.gabriel.zonaalba.R;

public class ColoColoWindow
{
    private Activity activity;
    private ScrollView scrollView;
    private int width;
    private final int heightRow;
    
    public ColoColoWindow(Activity activity)
    {
        this.activity = activity;
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        
        // Rows are half as tall as the screen is wide: a 1080 px width gives 540 px rows.
        heightRow = Double.valueOf(width * 0.5).intValue();
        
        scrollView = new ScrollView(activity);
        
        TableLayout mainTable = new TableLayout(activity);
        scrollView.addView(mainTable);
        
        // These titles reach ColoColoDetalleWindow unchanged; "Himno" must match exactly there for
        // the player to appear.
        mainTable.addView(this.createTableRow("Plantel", R.drawable.plantel));
        mainTable.addView(this.createTableRow("Historia", R.drawable.historia));
        mainTable.addView(this.createTableRow("Himno", R.drawable.himno));
    }
    
    public ScrollView getView()
    {
        return scrollView;
    }
    
    public TableRow createTableRow(String name, int idImage)
    {
        final TableRow tableRow = new TableRow(activity);
        tableRow.setTag(name);
        
        RelativeLayout relativeRow = new RelativeLayout(activity);
        relativeRow.setLayoutParams(new TableRow.LayoutParams(width, heightRow));
        tableRow.addView(relativeRow);
        
        //IMAGEN 
        RelativeLayout.LayoutParams opcionImageLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        opcionImageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        opcionImageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes the drawable at full resolution before it is resized.
        options.inSampleSize = 1;
        
        Bitmap bpopcion = BitmapFactory.decodeResource(activity.getResources(), idImage, options);
        // Extras.resizeImage is asked for the row width minus 20 and row height minus 12 px, e.g.
        // 1060 by 528 on a 1080 px wide screen.
        ImageView opcionImage = Extras.resizeImage(activity, bpopcion, (width - 20), (heightRow - 12));
        opcionImage.setLayoutParams(opcionImageLayout);
        relativeRow.addView(opcionImage);
        //FIN IMAGEN
        
        //TITLE
        RelativeLayout.LayoutParams backTitleLayout = new RelativeLayout.LayoutParams((width - 20), (heightRow / 4));
        backTitleLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backTitleLayout.setMargins(10, 0, 0, (12 / 2));
        View backTitleView = new View(activity);
        // Alpha 128 of 255 makes the band about half-transparent black so the white title stays
        // readable over the image.
        backTitleView.setBackgroundColor(Color.argb(128, 0, 0, 0));
        backTitleView.setLayoutParams(backTitleLayout);
        relativeRow.addView(backTitleView);

        // The text uses the band's exact size and margins, so it sits directly on top of it.
        RelativeLayout.LayoutParams nameLayout = new RelativeLayout.LayoutParams((width - 20), (heightRow / 4));
        nameLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nameLayout.setMargins(10, 0, 0, (12 / 2));
        TextView nameTextView = new TextView(activity);
        nameTextView.setTextColor(Color.WHITE);
        nameTextView.setGravity(Gravity.CENTER_VERTICAL);
        nameTextView.setPadding(10, 0, 0, 0);
        nameTextView.setTextSize(14);
        nameTextView.setText(name);
        nameTextView.setMaxLines(2);
        nameTextView.setLayoutParams(nameLayout);
        nameTextView.setTypeface(null, Typeface.BOLD);
        relativeRow.addView(nameTextView);
        
        //LINEA INFERIOR 
        RelativeLayout.LayoutParams paramsLinea = new RelativeLayout.LayoutParams(width, 1);
        paramsLinea.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View lineaBottom = new View(activity);
        lineaBottom.setBackgroundColor(Color.GRAY);
        lineaBottom.setLayoutParams(paramsLinea);
        relativeRow.addView(lineaBottom);
        //FIN LINEA

        tableRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(activity, ColoColoDetalleWindow.class);
                // The name is read back from the row's tag, which holds the same string passed to
                // createTableRow.
                intent.putExtra("Tag", (String) tableRow.getTag());
                activity.startActivity(intent);
            }
        });
        
        return tableRow;
    }
    
    public void onPause()
    {
        
    }
    
    public void onStart()
    {
        
    }
    
    public void onResume()
    {
        
    }
    
    public void onStop()
    {
        
    }
    
    public void onDestroy()
    {
        
    }
}
