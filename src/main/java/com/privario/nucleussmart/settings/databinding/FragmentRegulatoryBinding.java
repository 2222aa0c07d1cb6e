/*
 * Holds typed references to a root ScrollView and the nine TextViews inside
 * R.layout.fragment_regulatory. Callers either use inflate, which inflates the layout and forwards
 * to bind, or call bind on a view they already have. bind looks up every child by id and builds
 * the immutable binding only if all nine are present. getRoot returns the ScrollView so the
 * hosting code can place it.
 */
package com.privario.nucleussmart.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.settings.R;

public final class FragmentRegulatoryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtChinaIcpFilingNumber;

  @NonNull
  public final TextView txtChinaLicenceNumber;

  @NonNull
  public final TextView txtChrepAddress;

  @NonNull
  public final TextView txtEcrepAddress;

  @NonNull
  public final TextView txtManuals;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtReference;

  @NonNull
  public final TextView txtUdi;

  private FragmentRegulatoryBinding(@NonNull ScrollView rootView, @NonNull TextView txtAddress,
      @NonNull TextView txtChinaIcpFilingNumber, @NonNull TextView txtChinaLicenceNumber,
      @NonNull TextView txtChrepAddress, @NonNull TextView txtEcrepAddress,
      @NonNull TextView txtManuals, @NonNull TextView txtModel, @NonNull TextView txtReference,
      @NonNull TextView txtUdi) {
    this.rootView = rootView;
    this.txtAddress = txtAddress;
    this.txtChinaIcpFilingNumber = txtChinaIcpFilingNumber;
    this.txtChinaLicenceNumber = txtChinaLicenceNumber;
    this.txtChrepAddress = txtChrepAddress;
    this.txtEcrepAddress = txtEcrepAddress;
    this.txtManuals = txtManuals;
    this.txtModel = txtModel;
    this.txtReference = txtReference;
    this.txtUdi = txtUdi;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegulatoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegulatoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left false here and done below, so bind always gets the layout's own root and not the
    // parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_regulatory, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegulatoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so after a break, id names the first missing view in
    // this order. For example, if txt_address is found but txt_china_icp_filing_number is not, the
    // error names txt_china_icp_filing_number and the later ids are never checked.
    missingId: {
      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_china_icp_filing_number;
      TextView txtChinaIcpFilingNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtChinaIcpFilingNumber == null) {
        break missingId;
      }

      id = R.id.txt_china_licence_number;
      TextView txtChinaLicenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtChinaLicenceNumber == null) {
        break missingId;
      }

      id = R.id.txt_chrep_address;
      TextView txtChrepAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtChrepAddress == null) {
        break missingId;
      }

      id = R.id.txt_ecrep_address;
      TextView txtEcrepAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtEcrepAddress == null) {
        break missingId;
      }

      id = R.id.txt_manuals;
      TextView txtManuals = ViewBindings.findChildViewById(rootView, id);
      if (txtManuals == null) {
        break missingId;
      }

      id = R.id.txt_model;
      TextView txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      id = R.id.txt_reference;
      TextView txtReference = ViewBindings.findChildViewById(rootView, id);
      if (txtReference == null) {
        break missingId;
      }

      id = R.id.txt_udi;
      TextView txtUdi = ViewBindings.findChildViewById(rootView, id);
      if (txtUdi == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The cast requires the layout root to be a
      // ScrollView; otherwise it throws ClassCastException.
      return new FragmentRegulatoryBinding((ScrollView) rootView, txtAddress, txtChinaIcpFilingNumber, txtChinaLicenceNumber, txtChrepAddress, txtEcrepAddress, txtManuals, txtModel, txtReference, txtUdi);
    }
    // Turns the numeric id into its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
