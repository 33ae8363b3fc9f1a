// Stand-in for the IM kit's user model.
package com.garsavan.cubeware.data.model

class CubeUser(val cubeId: String?, val avatar: String?, val displayName: String?, val nickname: String?)
