/*
 * Bottom sheet for choosing a color from a horizontal list and adjusting opacity and size with two
 * seek bars. Each choice is forwarded to the PropertyListener given through setPropertyListener.
 * onCreateView inflates the layout and onViewCreated wires the widgets, with this fragment acting
 * as the listener for both seek bars. When no listener is set, every event is dropped.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralnetix.photoeditor.photoeditorpro.R;

public class BottomPropertiesFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * May be null, and every callback checks it before use; it is not saved with fragment state,
     * so after the framework recreates the fragment it stays null until setPropertyListener is
     * called again.
     */
    public PropertyListener propertyListener;

    public BottomPropertiesFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvColors = view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        SeekBar sbSize = view.findViewById(R.id.sbSize);

        sbOpacity.setOnSeekBarChangeListener(this);
        sbSize.setOnSeekBarChangeListener(this);

        // Horizontal and not reversed, so the colors scroll sideways from the start edge.
        rvColors.setLayoutManager(new LinearLayoutManager(
                getContext(),  LinearLayoutManager.HORIZONTAL, false
        ));

        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // re-measuring itself.
        rvColors.setHasFixedSize(true);
        ColorPickerAdapter adapter = new ColorPickerAdapter(getContext());
        adapter.setOnColorClickListener(new ColorPickerAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(int colorCode) {
                // Dismisses first and then reports the color, so picking a color closes the sheet;
                // with no listener the tap does nothing and the sheet stays open.
                if (propertyListener != null) {
                    dismiss();
                    propertyListener.onColorChanged(colorCode);
                }
            }
        });
        rvColors.setAdapter(adapter);
    }

    public void setPropertyListener(PropertyListener propertyListener) {
        this.propertyListener = propertyListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Forwards raw progress on every change, whether the user or code caused it, because fromUser
     * is not checked; seek bars with other ids are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sbOpacity:
                if (propertyListener != null) {
                    propertyListener.onOpacityChanged(progress);
                }
                break;

            case R.id.sbSize:
                if (propertyListener != null) {
                    propertyListener.onSizeChanged(progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface PropertyListener {
        void onSizeChanged(int size);

        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);
    }
}
