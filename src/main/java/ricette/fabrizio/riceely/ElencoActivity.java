/*
 * Takes the search text passed under "MSG", fetches the web service response synchronously in
 * onCreate and turns it into a clickable list. The response is split on "$" into alternating title
 * and recipe fields that fill two parallel lists. The titles feed the ListView, and a tapped
 * position reads the same index from both lists to open RicettaActivity. A URL or read failure
 * shows a toast and returns before the list is built.
 */
package ricette.fabrizio.riceely;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ElencoActivity extends AppCompatActivity {

    /**
     * Titles and recipes at the same index belong together, and the click handler relies on that
     * pairing, so both lists must grow in step.
     */
    public ArrayList<String> aTitolo = new ArrayList<>();
    public ArrayList<String> aRicetta = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elenco);

        Intent intent = getIntent();
        String message = intent.getStringExtra("MSG");

        TextView textView2 = findViewById(R.id.textView2);
        textView2.setText("Hai cercato... " + message);

        String tutto = "";
        URL url;
        // The request below runs on the UI thread; this permissive policy keeps Android from
        // throwing NetworkOnMainThreadException, so it must be set before openConnection.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // collegamento a internet
        try {
            // String.valueOf turns a null extra into the text "null", so the query always has a
            // value.
            url = new URL("http://www.riceely.example/WebServices/riceely/riceely01.php?ricerca="
                    + URLEncoder.encode(String.valueOf(message), "UTF-8"));
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            erroreConn();
            return;
        }

        try {
            URLConnection urlConnection = url.openConnection();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            urlConnection.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null)
                tutto = tutto + inputLine + "\n";
            in.close();
        } catch (IOException e) {
            erroreConn();
            return;
        }

        if (tutto.equals("")) {
            Toast.makeText(getApplicationContext(), "La ricerca non ha dato risultati", Toast.LENGTH_SHORT).show();
        } else {
            // spezzo la stringa ricevuta
            String[] parti = tutto.split("\\$");
            // Index 0 holds whatever precedes the first "$" and is skipped. For "x$T1$R1$T2$R2"
            // the loop takes pairs 1–2 and 3–4 and stops at cont 5; a last title without a recipe
            // is dropped.
            int cont = 1;


            // suddivisione successiva in titoli e ricette
            while (cont + 1 < parti.length) {
                aTitolo.add(parti[cont]);
                aRicetta.add(parti[cont + 1]);
                cont += 2;
            }

            // popola la listView con i titoli
            ListView mylist = findViewById(R.id.listaTitoli);
            // The adapter shows aTitolo directly, so list positions match indices in both lists.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, aTitolo);
            mylist.setAdapter(adapter);

            // click di un item della listView (ricetta)
            mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adattatore, View componente, int pos, long id) {
                    Intent intent = new Intent(ElencoActivity.this, RicettaActivity.class);
                    intent.putExtra("TITOLO", aTitolo.get(pos));
                    intent.putExtra("RICETTA", aRicetta.get(pos));
                    startActivity(intent);
                }
            });
        }
    }

    // mostra l'errore di connessione
    private void erroreConn() {
        Toast.makeText(getApplicationContext(), "Errore nella connessione a internet", Toast.LENGTH_SHORT).show();
    }
}
