package app.dorravia;

import com.google.firebase.b.c_2;
import com.google.firebase.b.d_2;
import com.google.firebase.b.v;

class SadaqaStatsListener implements v {
    final Sadaqa sadaqa;

    SadaqaStatsListener(Sadaqa t) {
        this.sadaqa = t;
    }

    @Override
    public void a(d_2 error) {

    }

    @Override
    public void a(c_2 dataSnapshot) {
        new SadaqaStatsTypeToken(this);
        sadaqa.loveBaseline = (Long) dataSnapshot.a("total").f();
        sadaqa.memberBaseline = (Long) dataSnapshot.a("members").f();
        sadaqa.loveList.get(1).setTitle("" + (sadaqa.totalLoves >= sadaqa.loveBaseline ? sadaqa.totalLoves : sadaqa.loveBaseline));
        sadaqa.loveList.get(1).setSubtext(HijriStrings.lovesLabel[Sadaqa.language] + " = " + sadaqa.memberBaseline);
        sadaqa.loveList.get(2).setTitle("" + dataSnapshot.a("top0/name").f());
        sadaqa.loveList.get(2).setSubtext("" + ((Long) dataSnapshot.a("top0/count").f()).longValue());
        sadaqa.loveList.get(3).setTitle("" + dataSnapshot.a("top1/name").f());
        sadaqa.loveList.get(3).setSubtext("" + ((Long) dataSnapshot.a("top1/count").f()).longValue());
        sadaqa.loveList.get(4).setTitle("" + dataSnapshot.a("top2/name").f());
        sadaqa.loveList.get(4).setSubtext("" + ((Long) dataSnapshot.a("top2/count").f()).longValue());
        sadaqa.loveAdapter.notifyDataSetChanged();
    }
}
