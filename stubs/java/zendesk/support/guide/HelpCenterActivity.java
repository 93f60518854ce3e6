// Stand-in for the Zendesk SDK (help centre): not served by the registry; only the members this
// app calls. The help centre's screen: its sections, each followed by its articles' titles, as
// HelpModel answers them; a line says when they are loading or could not be loaded.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import zendesk.core.ErrorResponse;
import zendesk.core.ZendeskCallback;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public void show(Context context) {
            context.startActivity(intent(context));
        }

        public Intent intent(Context context) {
            return new Intent(context, HelpCenterActivity.class);
        }
    }

    private LinearLayout list;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Help Center");
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        status = new TextView(this);
        status.setText("Loading…");
        list.addView(status);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        new HelpModel().getArticles(null, null, null, new ZendeskCallback<List<HelpItem>>() {
            @Override
            public void onSuccess(List<HelpItem> items) {
                status.setText(items.isEmpty() ? "No articles" : "");
                for (HelpItem item : items) {
                    // Each row in this stub is plain text with no tap handler, so an article can't
                    // be opened from the list, unlike the Zendesk SDK's help centre, which opens
                    // the article that is tapped.
                    TextView row = new TextView(HelpCenterActivity.this);
                    row.setText(item.getName());
                    row.setPadding(item instanceof SectionItem ? 0 : pad, pad / 2, 0, pad / 2);
                    if (item instanceof SectionItem) row.setTypeface(Typeface.DEFAULT_BOLD);
                    list.addView(row);
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                status.setText("The help centre could not be loaded: " + error.getReason());
            }
        });
    }
}
