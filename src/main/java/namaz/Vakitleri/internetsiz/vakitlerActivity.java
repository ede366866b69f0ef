/*
 * Fills fourteen EditText fields from same-named intent extras when the activity is created, and
 * also reads a numeric "spinner" extra. Nothing is computed here; every value shown comes from the
 * launching intent. Both button2 and the Back key lead to a newly started NamazVaktiActivity and
 * finish this one.
 */
package namaz.Vakitleri.internetsiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class vakitlerActivity extends Activity
{
	private XMLEngine xml = null;

	private EditText imsakk;
	private EditText sabah;	
	private EditText gunes;	
	private EditText Israk;
	private EditText kerahet;	
	private EditText ogle;
	private EditText ikindi;
	private EditText asr_i_sani;
	private EditText Isfirar;
	private EditText aksam;
	private EditText Istibak;
	private EditText yatsi;
	
	private EditText isa_i_sani;
	private EditText Kible;
	
	
	private String[] timeTokens;
	private Button button2;
	private int id;
	/**
	 * setContentView must run before the findViewById calls below, or the lookups return null and
	 * the setText calls fail.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vakitler);

		xml = new XMLEngine();
		timeTokens = new String[14];
		
		// The extra goes through toString before parsing, so it may arrive as an Integer or as a
		// numeric String. Anything non-numeric throws NumberFormatException, and a missing extras
		// bundle throws NullPointerException before any view is filled.
		id= Integer.parseInt(getIntent().getExtras().get("spinner").toString());
		
	       
		
		imsakk = (EditText) findViewById(R.id.editTextImsak2);
		sabah = (EditText) findViewById(R.id.editTextSabah2);
		gunes = (EditText) findViewById(R.id.editTextGunes2);
		Israk = (EditText) findViewById(R.id.editTextIsrak);		
		kerahet = (EditText) findViewById(R.id.editTextKerahet);
		ogle = (EditText) findViewById(R.id.editTextOgle);
		ikindi = (EditText) findViewById(R.id.editTextIkindi);
		asr_i_sani = (EditText) findViewById(R.id.editTextAsriSani);
		Isfirar = (EditText) findViewById(R.id.editTextIsfirar);
		aksam = (EditText) findViewById(R.id.editTextAksam);
		Istibak = (EditText) findViewById(R.id.editTextIstibak);
		yatsi = (EditText) findViewById(R.id.editTextYatsi);
		
		isa_i_sani = (EditText) findViewById(R.id.editTextisa_i_sani);
		Kible = (EditText) findViewById(R.id.editTextKible);
		
		
		// Every key must be present, because Bundle.get returns null for a missing key and
		// toString on it aborts onCreate. A String extra is shown verbatim, and an Integer extra
		// as its decimal text.
		imsakk.setText(getIntent().getExtras().get("imsak").toString());
		sabah.setText(getIntent().getExtras().get("sabah").toString());
		gunes.setText(getIntent().getExtras().get("gunes").toString());
		Israk.setText(getIntent().getExtras().get("Israk").toString());
		kerahet.setText(getIntent().getExtras().get("kerahet").toString());
		ogle.setText(getIntent().getExtras().get("ogle").toString());
		ikindi.setText(getIntent().getExtras().get("ikindi").toString());
		asr_i_sani.setText(getIntent().getExtras().get("asr_i_sani").toString());
		Isfirar.setText(getIntent().getExtras().get("Isfirar").toString());
		aksam.setText(getIntent().getExtras().get("aksam").toString());
		Istibak.setText(getIntent().getExtras().get("Istibak").toString());
		yatsi.setText(getIntent().getExtras().get("yatsi").toString());
		isa_i_sani.setText(getIntent().getExtras().get("isa_i_sani").toString());
		Kible.setText(getIntent().getExtras().get("Kible").toString());
		
		button2 = (Button) findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// Starting the next screen and then calling finish keeps this activity off the
					// back stack, so leaving NamazVaktiActivity does not return here.
					Intent i = new Intent(vakitlerActivity.this, NamazVaktiActivity.class);
					startActivity(i);
			        finish();
				
			}
		});
	}
	

 /**
  * Back is routed the same way as button2, instead of only finishing.
  */
 @Override   public void onBackPressed() {
   
		Intent i = new Intent(this, NamazVaktiActivity.class);
		startActivity(i);
        finish();	
    }
}
