/*
 * Collects two filter values, each paired with a label that names what it filters, and replaces
 * the ProjectsSelector's project list with the matching projects. Search runs applyFilter through
 * runOnUiThread and then dismisses. applyFilter submits the query for the session's user to the
 * selector's executor, waits for the result, gives it to the projects adapter and refreshes the
 * adapter. Tapping a label lets the user pick its value through Utils.pickValue.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pr.itsolutions.geoaid.R;
import com.pr.itsolutions.geoaid.activity.ProjectsSelector;
import com.pr.itsolutions.geoaid.helper.Utils;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ProjectFilterDialog extends Dialog implements View.OnClickListener
{
    EditText firstInput, secondInput;
    TextView firstLabel, secondLabel;
    TextView titleView;
    Button searchButton, cancelButton;
    ProjectsSelector projectsSelector;

    /**
     * Queries the session user's projects, passing both values together with the label texts they
     * are paired with.
     */
    private List filterProjects (String first, String second, String firstLabel, String secondLabel)
    {
        return projectsSelector.getAppDatabase().projectDao().getFilteredProjects(projectsSelector.getSession().getUserId(), first, second, firstLabel, secondLabel);
    }

    private void applyFilter ()
    {
        // Label texts are read along with the input texts, so a label changed through pickValue
        // changes what its input filters.
        String firstName = firstLabel.getText().toString(), secondName = this.secondLabel.getText().toString();
        String firstValue = firstInput.getText().toString(), secondValue = secondInput.getText().toString();

        FutureTask <List> futureResult = new FutureTask<>(() -> filterProjects(firstValue, secondValue, firstName, secondName));
        projectsSelector.getExecutor().execute(futureResult);

        List projects = null;
        try
        {
            // get() blocks the calling thread until the executor finishes the query. An interrupt
            // leaves projects null and falls through to the toast; a query exception shows its own.
            projects = futureResult.get();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (ExecutionException e)
        {
            e.printStackTrace();
            Utils.showToast("Błąd wyszukiwania projektów");
            return;
        }

        // A null list leaves the adapter's projects unchanged and shows the no-results toast;
        // refresh runs either way.
        if (projects != null)
            projectsSelector.getProjectsAdapter().setProjects(projects);
        else
            Utils.showToast("Brak projektów spełniających zadane kryteria");

        projectsSelector.getProjectsAdapter().refresh();
    }

    /**
     * onClick runs on the UI thread, so runOnUiThread runs applyFilter at once, before dismiss()
     * is called.
     */
    void scheduleFilter ()
    {
        projectsSelector.runOnUiThread(this::applyFilter);
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.filterSearchButton)
        {
            scheduleFilter();
            dismiss();
        }
        else if (view.getId() == R.id.filterCancelButton)
            dismiss();
        else if (view.getId() == R.id.filterFirstLabel)
            Utils.pickValue(projectsSelector, firstLabel);
        else if (view.getId() == R.id.filterSecondLabel)
            Utils.pickValue(projectsSelector, secondLabel);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.project_filter_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();

        // The window takes 90% of the display width and 40% of its height, so 1080x1920 gives
        // 972x768.
        int width = (int) (projectsSelector.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (projectsSelector.getResources().getDisplayMetrics().heightPixels * 0.40);

        searchButton = findViewById(R.id.filterSearchButton);
        cancelButton = findViewById(R.id.filterCancelButton);
        titleView = findViewById(R.id.filterTitle);
        firstLabel = findViewById(R.id.filterFirstLabel);
        secondLabel = findViewById(R.id.filterSecondLabel);
        firstInput = findViewById(R.id.filterFirstInput);
        secondInput = findViewById(R.id.filterSecondInput);

        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);

        // Runs once after the first layout: labels get 60% of the title's text size and inputs get
        // the same size, so a 40px title gives 24px labels.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout ()
            {
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 0.6f);
                secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 0.6f);
                firstInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
                secondInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
            }
        });

        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        firstLabel.setOnClickListener(this);
        secondLabel.setOnClickListener(this);
    }

    /**
     * projectsSelector has to be set here because onCreate and every query go through it.
     */
    public ProjectFilterDialog (Context context, ProjectsSelector projectsSelector)
    {
        super(context);
        this.projectsSelector = projectsSelector;
    }
}
