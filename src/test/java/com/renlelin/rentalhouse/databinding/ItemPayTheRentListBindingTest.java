/*
 * Inflates the rent-payment row binding under Robolectric and checks it by identity. The root is
 * the llRent view, and each view field is the very object the root returns for its id.
 * DataBindingUtil finds this binding again from the root, and a HomeHouseListBean given to
 * setResourceHouse comes back as the same object.
 */
package com.renlelin.rentalhouse.databinding;

import static org.junit.Assert.assertSame;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3 of issue 6: a generated binding inflates its row and holds the bean it is given. */
@RunWith(RobolectricTestRunner.class)
public class ItemPayTheRentListBindingTest {

    @Test
    public void inflateBindsTheRowViewsAndKeepsTheBean() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // The FrameLayout only serves as parent for layout parameters; with attachToRoot false the
        // row is not added to it, so getRoot is the row itself and not the frame.
        ItemPayTheRentListBinding binding = ItemPayTheRentListBinding.inflate(inflater, new FrameLayout(RuntimeEnvironment.getApplication()), false);

        assertSame(binding.getRoot(), binding.llRent);
        assertSame(binding.getRoot().findViewById(R.id.iscCheckBox), binding.iscCheckBox);
        assertSame(binding.getRoot().findViewById(R.id.iv_house_resource_image), binding.ivHouseResourceImage);
        assertSame(binding.getRoot().findViewById(R.id.tv_house_resource_name), binding.tvHouseResourceName);
        assertSame(binding.getRoot().findViewById(R.id.tv_house_resource_setting), binding.tvHouseResourceSetting);
        assertSame(binding.getRoot().findViewById(R.id.tv_house_resource_type), binding.tvHouseResourceType);
        assertSame(binding.getRoot().findViewById(R.id.tv_house_resource_price), binding.tvHouseResourcePrice);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        HomeHouseListBean bean = new HomeHouseListBean();
        // assertSame, not assertEquals: the getter must hand back the bean that was set, not an
        // equal copy.
        binding.setResourceHouse(bean);
        assertSame(bean, binding.getResourceHouse());
    }
}
