// Stand-in for the reward SDK's user.
package com.solbevex.model

class User(val isReceiveAwardCash: Int)
