/*
 * Shows the recipe picked in ElencoActivity, reading its "TITOLO" and "RICETTA" extras and
 * displaying the title, a blank line, then the recipe.
 */
package ricette.fabrizio.riceely;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class RicettaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ricetta);

        Intent intent = getIntent();
        String titolo = intent.getStringExtra("TITOLO");
        String ricetta = intent.getStringExtra("RICETTA");

        TextView textView = findViewById(R.id.ricettaText);
        // A missing extra would show up as the word "null" here.
        textView.setText(titolo + "\n\n" + ricetta);

    }
}
