/*
 * Exit screen: starts interstitial loading, rebuilds the combined Comman.main list, and shows
 * Comman.appDetailList in a three-column grid. The yes button opens ExitActivity1 while promoted
 * apps exist; otherwise it finishes the task's activities and ends the process. The no button
 * returns to StartActivity, and back opens ExitActivity1 without checking the list.
 */
package com.valritia.videoplaye.MoreApps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.Activity.StartActivity;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.R;

import java.util.Collections;

public class ExitActivity extends AppCompatActivity {

    private ExitAdapter adapter1;
    private RecyclerView lv;
    TextView yes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        AllIntertitial.loadAds(ExitActivity.this);
        AllIntertitial.diffAds(ExitActivity.this);

        // main is built in the order cross, then hotlink, then acwise. Clearing it first stops
        // entries piling up each time the screen is created.
        Comman.main.clear();
        Comman.main.addAll(Comman.cross);
        Comman.main.addAll(Comman.hotlink);
        // acwise is shuffled in place, so its shared order changes for every later reader, not
        // only for main.
        Collections.shuffle(Comman.acwise);
        Comman.main.addAll(Comman.acwise);
        lv=findViewById(R.id.list);

        adapter1 = new ExitAdapter(Comman.appDetailList, this);
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(this, 3);
        lv.setLayoutManager(mLayoutManager1);
        lv.setAdapter(adapter1);

        yes=findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Comman.appDetailList.size()>0){
                    Intent in=new Intent(ExitActivity.this, ExitActivity1.class);
                    startActivity(in);
                }else{
                    // finishAffinity closes this task's activities, and System.exit then ends the
                    // process, so the static lists start fresh on the next launch.
                    finishAffinity();
                    System.exit(0);
                }

            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(ExitActivity.this, StartActivity.class);
                startActivity(in);
            }
        });

    }

    @Override
    public void onBackPressed() {
         startActivity(new Intent(ExitActivity.this, ExitActivity1.class));
    }

}
