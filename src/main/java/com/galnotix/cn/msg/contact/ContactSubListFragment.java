/*
 * The fans tab of the contacts screen: a ContactListFragment of the users who follow me.
 */
package com.galnotix.cn.msg.contact;

import android.os.Bundle;

import com.galnotix.cn.msg.ContactListFragment;

public class ContactSubListFragment extends ContactListFragment {
    public static ContactSubListFragment newInstance(int tagId) {
        Bundle args = new Bundle();
        args.putInt("tagId", tagId);
        ContactSubListFragment fragment = new ContactSubListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
