/*
 * Reads the search box and starts ElencoActivity with the text under "MSG" when it has at least
 * four characters; shorter input only shows a toast.
 */
package ricette.fabrizio.riceely;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    // al click del bottone cerca
    public void sendRicerca (View view) {
        Intent intent = new Intent(this, ElencoActivity.class);
        EditText editText = findViewById(R.id.ricercaText);
        String message = editText.getText().toString();

        // Length counts raw characters, spaces included, so "ab c" passes while "abc" is rejected.
        if (message.length() < 4) {
            Toast.makeText(getBaseContext(), "Inserisci almeno 4 caratteri", Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("MSG", message);
            startActivity(intent);
        }
    }
}
