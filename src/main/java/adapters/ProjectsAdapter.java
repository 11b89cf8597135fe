/*
 * Supplies the project list to a ListView, one two-line row per project showing its name and its
 * place.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pr.itsolutions.geoaid.types.Project;

import java.util.ArrayList;
import java.util.List;

/** The selector's list: a row per project with its name and place. */
public class ProjectsAdapter extends BaseAdapter
{
    private List<Project> projects = new ArrayList<>();

    public void setProjects (List<Project> projects)
    {
        // The list is kept as given, not copied; the ListView shows it only after refresh.
        this.projects = projects;
    }

    public void refresh ()
    {
        notifyDataSetChanged();
    }

    @Override
    public int getCount ()
    {
        return projects.size();
    }

    @Override
    public Project getItem (int position)
    {
        return projects.get(position);
    }

    @Override
    public long getItemId (int position)
    {
        // Row ids are the projects' database ids.
        return projects.get(position).id;
    }

    @Override
    public View getView (int position, View row, ViewGroup parent)
    {
        // A recycled row is reused with only its two texts replaced; a row is inflated only when
        // none is offered.
        if (row == null)
            row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);

        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).miejscowosc);
        return row;
    }
}
