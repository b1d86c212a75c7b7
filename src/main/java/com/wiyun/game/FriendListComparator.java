/*
 * Orders friends by name using case-sensitive String.compareTo, so "Zoe" sorts before "adam".
 */
package com.wiyun.game;

import com.wiyun.game.model.Friend;

import java.util.Comparator;

class FriendListComparator implements Comparator<Friend> {
    final FriendList friendList;

    FriendListComparator(FriendList parent) {
        this.friendList = parent;
    }

    @Override
    public int compare(Friend object1, Friend object2) {
        return object1.getName().compareTo(object2.getName());
    }
}
