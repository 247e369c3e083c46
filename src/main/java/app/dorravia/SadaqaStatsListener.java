/*
 * Receives a Firebase snapshot of shared statistics and copies it into the Sadaqa love list. The
 * "total" and "members" children are kept on the activity as baselines. The top0 to top2 entries
 * fill rows 2 to 4 with a name and a count. A snapshot that does not exist is ignored, leaving the
 * list as it was.
 */
package app.dorravia;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class SadaqaStatsListener implements ValueEventListener {
    final Sadaqa sadaqa;

    SadaqaStatsListener(Sadaqa t) {
        this.sadaqa = t;
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (!dataSnapshot.exists()) return;
        new SadaqaStatsTypeToken(this);
        // Both baselines are read as Long, the type Firebase uses for whole numbers.
        sadaqa.loveBaseline = (Long) dataSnapshot.child("total").getValue();
        sadaqa.memberBaseline = (Long) dataSnapshot.child("members").getValue();
        // Row 1 shows the larger of the local totalLoves and the server total, so local 120
        // against server 100 displays "120".
        sadaqa.loveList.get(1).setTitle("" + (sadaqa.totalLoves >= sadaqa.loveBaseline ? sadaqa.totalLoves : sadaqa.loveBaseline));
        sadaqa.loveList.get(1).setSubtext(LocalizedStrings.lovesLabel[Sadaqa.language] + " = " + sadaqa.memberBaseline);
        sadaqa.loveList.get(2).setTitle("" + dataSnapshot.child("top0/name").getValue());
        sadaqa.loveList.get(2).setSubtext("" + ((Long) dataSnapshot.child("top0/count").getValue()).longValue());
        sadaqa.loveList.get(3).setTitle("" + dataSnapshot.child("top1/name").getValue());
        sadaqa.loveList.get(3).setSubtext("" + ((Long) dataSnapshot.child("top1/count").getValue()).longValue());
        sadaqa.loveList.get(4).setTitle("" + dataSnapshot.child("top2/name").getValue());
        sadaqa.loveList.get(4).setSubtext("" + ((Long) dataSnapshot.child("top2/count").getValue()).longValue());
        // Only after all rows are set is the adapter told to redraw, so the list refreshes once
        // per snapshot.
        sadaqa.loveAdapter.notifyDataSetChanged();
    }
}
